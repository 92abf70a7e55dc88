// Stand-in for MaterialNumberPicker: Android's NumberPicker set up through a Builder (range,
// starting value, colours, text size, focusability, wrapping). Text colour and size, and hiding
// the selection divider, use NumberPicker setters that exist from API 29; on older platforms the
// picker keeps the platform's look for those.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int minValue;
        private int maxValue;
        private int defaultValue;
        private int backgroundColor = Color.TRANSPARENT;
        private int separatorColor = Color.BLACK;
        private int textColor = Color.BLACK;
        private int textSizeSp = 18;
        private boolean focusable = true;
        private boolean wrapSelectorWheel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder minValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder maxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder defaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** A fully transparent colour hides the divider lines around the selected value. */
        public Builder separatorColor(int color) {
            this.separatorColor = color;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        /** Text size in sp. */
        public Builder textSize(int sizeSp) {
            this.textSizeSp = sizeSp;
            return this;
        }

        /** Without focusability the value can only be scrolled, not typed. */
        public Builder enableFocusability(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder wrapSelectorWheel(boolean wrap) {
            this.wrapSelectorWheel = wrap;
            return this;
        }

        public MaterialNumberPicker build() {
            MaterialNumberPicker picker = new MaterialNumberPicker(context);
            picker.setMinValue(minValue);
            picker.setMaxValue(maxValue);
            picker.setValue(defaultValue);
            picker.setBackgroundColor(backgroundColor);
            picker.setDescendantFocusability(focusable
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(wrapSelectorWheel);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(textColor);
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        context.getResources().getDisplayMetrics()));
                if (Color.alpha(separatorColor) == 0) {
                    picker.setSelectionDividerHeight(0);
                }
            }
            return picker;
        }
    }
}
