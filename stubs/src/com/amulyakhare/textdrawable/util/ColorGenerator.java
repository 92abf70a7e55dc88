// Stand-in for TextDrawable's ColorGenerator: picks colours for letter tiles. MATERIAL draws from
// the Material Design 500-shade palette.
package com.amulyakhare.textdrawable.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xfff44336, // red
            0xffe91e63, // pink
            0xff9c27b0, // purple
            0xff673ab7, // deep purple
            0xff3f51b5, // indigo
            0xff2196f3, // blue
            0xff03a9f4, // light blue
            0xff00bcd4, // cyan
            0xff009688, // teal
            0xff4caf50, // green
            0xff8bc34a, // light green
            0xffcddc39, // lime
            0xffffc107, // amber
            0xffff9800, // orange
            0xffff5722, // deep orange
            0xff795548, // brown
            0xff607d8b  // blue grey
    ));

    private final List<Integer> colors;
    private final Random random = new Random();

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors.get(random.nextInt(colors.size()));
    }
}
