package contest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.R;

import start.Device;
import start.User;

/** Steps of the contest tests: the way to the contest home and a contest screen's content. */
final class Farmer {

    private Farmer() {
    }

    /** Opens the contest home with the Intent the drawer's "Contest" builds in MainActivity. */
    static ContestActivity contestHome(Device device) {
        ContestActivity contest = (ContestActivity) device.start(new Intent(device.app, ContestActivity.class));
        User.until(device, () -> contest.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        return contest;
    }

    /** Runs the device until a new screen of the given class is on top and shows its content. */
    static <T extends Activity> T loaded(Device device, Class<T> type, int content, Activity old) {
        User.until(device, () -> type.isInstance(device.current()) && device.current() != old
                && device.current().findViewById(content).getVisibility() == View.VISIBLE);
        return type.cast(device.current());
    }

    /** The number of rows of a list of the screen. */
    static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** The background colour of a view painted with a plain colour, or 0. */
    static int colour(View view) {
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }
}
