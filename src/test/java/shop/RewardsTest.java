/*
 * Checks the rewards screen for two users, so there is no @Before: each test builds device through
 * ramesh() or suresh() itself, and tearDown stops it. openRewards waits until the screen's
 * allLayout is visible before any text is read through text(). The first user is not a Krishi Doot
 * and is sent from the cash tile to the application form. The second is one and reaches the cash
 * screen.
 */
package shop;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.HowToRedeemActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootApplicationForm;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewardsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RedeemCashActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shop.Shopper.*;

/** My rewards (the drawer's "Referral & Rewards"), how to redeem, and a Krishi Doot's redeemed cash. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private Device device;

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void rewardsShowPointsAndLevelAndLeadToHowToRedeemAndKrishiDoot() throws Exception {
        device = ramesh();
        MyRewardsActivity rewards = openRewards();
        assertEquals("Ramesh Patil", text(rewards, R.id.txt_ProfileName));
        // The counts agree: 650 earned − 100 redeemed = 550 balance.
        assertEquals("650 ( ₹650 )", text(rewards, R.id.txt_earnedPoints));
        assertEquals("100", text(rewards, R.id.txt_RedeemCount));
        assertEquals("550", text(rewards, R.id.txt_BalanceCount));
        // Gold lies 350 points above 650, at 1000, and the seek bar's 65 matches 650 of 1000.
        assertEquals("Earn 350 more points to reach the gold level", text(rewards, R.id.txt_remainPoints));
        assertEquals(65, ((SeekBar) rewards.findViewById(R.id.Kmseekbar)).getProgress());
        // The badge is hidden for a user who is not a Krishi Doot.
        assertEquals(View.GONE, rewards.findViewById(R.id.img_krishidoot).getVisibility());

        device.tap(rewards.findViewById(R.id.toredeemLayout));
        assertTrue(device.current() instanceof HowToRedeemActivity);
        // The guide loads in a WebView, and the loaded URL ends in "English".
        assertEquals("http://agriportal.example/androidapp/index.php/dealer/howToRedeem/English",
                shadowOf((WebView) device.current().findViewById(R.id.loadURL)).getLastLoadedUrl());
        device.current().onBackPressed();
        // Lets the back navigation finish before the next tap on rewards.
        device.run(300);

        device.tap(rewards.findViewById(R.id.cashRedeemLayout));
        // Without Krishi Doot status, the cash tile asks the user to become one. Accept leads to
        // the application form.
        expectDialog(device, "Become a Krishi Doot | to access this section | Cancel | Accept");
        device.tap(User.dialog().findViewById(R.id.btn_Accept));
        User.reach(device, KrishidootApplicationForm.class);
    }

    @Test
    public void aKrishiDootSeesTheCashPaidAndPending() throws Exception {
        device = suresh();
        MyRewardsActivity rewards = openRewards();
        // This user is a Krishi Doot, so the badge shows and the cash tile opens the cash screen.
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.img_krishidoot).getVisibility());
        // This user's texts are not in English; they are asserted as written.
        assertEquals("केशरी स्तरासाठी आणखी 500 गुण मिळवा", text(rewards, R.id.txt_remainPoints));

        device.tap(rewards.findViewById(R.id.cashRedeemLayout));
        RedeemCashActivity cash = (RedeemCashActivity) device.current();
        // The cash screen is read only after its allLayout turns visible.
        User.until(device, () -> cash.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        assertEquals("बाकी असलेले पेमेंट", text(cash, R.id.txt_CashPending));
        assertEquals("₹ 150", text(cash, R.id.txt_PendingCashCount));
        assertEquals("झालेले पेमेंट", text(cash, R.id.txt_Payout));
        assertEquals("₹ 500", text(cash, R.id.txt_PayoutCount));
        // No farmers are counted for this user.
        assertEquals("0", text(cash, R.id.txt_FarmersCount));
    }

    private MyRewardsActivity openRewards() {
        return User.open(device, new Intent(device.app, MyRewardsActivity.class),
                () -> device.current().findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
