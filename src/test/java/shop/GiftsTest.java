/*
 * Checks redeeming gifts with points. setUp opens the rewards screen, waits for it to show, taps
 * its gifts tile and waits until the gift grid has an adapter. One test redeems an affordable
 * gift, shares the news and sees the balance drop. The other shows that an unaffordable tile does
 * nothing, and that a redemption made outside this screen is caught once the balance no longer
 * covers a gift. The redeem helper finds a tile by its points label.
 */
package shop;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyGiftsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyGiftsRewardsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewardsActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Profile;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shop.Shopper.*;

/** My gifts, as the rewards screen's "My Gifts" tile opens it: Ramesh has 550 points to spend. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    private Device device;
    private MyGiftsActivity gifts;

    @Before
    public void setUp() throws Exception {
        device = ramesh();
        MyRewardsActivity rewards = User.open(device, new Intent(device.app, MyRewardsActivity.class),
                () -> device.current().findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        device.tap(rewards.findViewById(R.id.GiftsLayout));
        gifts = (MyGiftsActivity) device.current();
        // Tiles are looked up only after the grid's adapter is set.
        User.until(device, () -> ((GridView) gifts.findViewById(R.id.grid_NewProducts)).getAdapter() != null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void anEnabledGiftIsRedeemedAndTheNewsShared() {
        assertEquals("550", ((TextView) gifts.findViewById(R.id.txt_point)).getText().toString());
        // The ₹250 gift costs 250 of the 550 points shown.
        device.tap(redeem("₹250"));
        User.until(device, () -> device.current() instanceof MyGiftsRewardsActivity);
        MyGiftsRewardsActivity redeemed = (MyGiftsRewardsActivity) device.current();
        assertEquals("You have redeemed Tiffin Box for ₹ 250. Our customer care executive will get in touch with you shortly",
                ((TextView) redeemed.findViewById(R.id.txt_congrtsMessage)).getText().toString());
        // The kept redemption names gift 3.
        assertEquals("3", User.kept(device, "1", "gifts").get(0).get("gift_id"));

        device.tap(redeemed.findViewById(R.id.img_whatsapp));
        // Waits for the backend to record the share before checking its media type.
        User.until(device, () -> !Profile.of(device.backend).shares.isEmpty());
        assertEquals("Whatsapp", Profile.of(device.backend).shares.get(0).get("media_type"));
        // The share goes out as a chooser that wraps the text intent in EXTRA_INTENT.
        Intent share = User.sent(device);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Tiffin Box") && text.contains("SK0001"));

        redeemed.onBackPressed();
        // Back on the gifts screen, the balance must refresh to 550 − 250 = 300.
        User.until(device, () -> "300".equals(((TextView) gifts.findViewById(R.id.txt_point)).getText().toString()));
    }

    @Test
    public void onlyAGiftThePointsCoverIsRedeemed() throws Exception {
        device.tap(redeem("₹2500"));
        // The ₹2500 tile exceeds the 550 points, so tapping it opens nothing and stores no
        // redemption.
        assertTrue(device.current() == gifts);
        assertTrue(User.kept(device, "1", "gifts").isEmpty());

        // Meanwhile Ramesh redeems the Solar Lamp (400) on another phone: the Tiffin Box (250)
        // still shows enabled here.
        post(device, "redeemGifts", "user_id", "1", "gift_id", "4", "points", "400", "language", "English", "user_type", "far");
        device.tap(redeem("₹250"));
        expectDialog(device, "You need 100 more points for this gift | Ok");
        // Only the posted redemption is kept; the refused tap added none.
        assertEquals(1, User.kept(device, "1", "gifts").size());
    }

    /** The Redeem tile of the gift worth the points. */
    private View redeem(String points) {
        // contentEquals compares the label's CharSequence with the given text. The view returned
        // is the tile's Redeem button, not the tile.
        return row(device, (GridView) gifts.findViewById(R.id.grid_NewProducts),
                tile -> points.contentEquals(((TextView) tile.findViewById(R.id.txt_RedeemBal)).getText()))
                .findViewById(R.id.txt_Redeem);
    }
}
