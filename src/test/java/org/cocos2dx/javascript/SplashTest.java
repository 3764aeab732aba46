/*
 * Tests the splash that the app's startup shows, and the same splash shown over a plain activity,
 * using the startApp, idle, logged and waitFor helpers of SdkTestCase. Each test finds the
 * placeholder overlay and the skip label by their place among the content view's children. It then
 * checks the countdown, the close, and, over the plain activity, the hand-off to AppActivity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.polymers.R;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.wrapper.SdkTestCase;
import com.zy.advert.polymers.polymer.wrapper.SplashWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash. */
public class SplashTest extends SdkTestCase {

    @Test
    public void splashCountsDownEndsAndSkipFromAnotherActivityStartsAppActivity() throws Exception {
        AppActivity app = startApp();
        TextView skip = waitForSkip(app);
        // The first splash platform's placeholder fills an overlay laid over the whole content, the
        // skip label on top.
        ViewGroup content = app.findViewById(android.R.id.content);
        assertSame(skip, content.getChildAt(content.getChildCount() - 1));
        // The overlay is found only by its position under the skip label, so any view added to the
        // content after the overlay would break this lookup.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
        assertEquals("toutiao", ((TextView) overlay.getChildAt(0)).getText().toString());
        assertEquals("Skip 5", skip.getText().toString());
        idle(1000);
        assertEquals("Skip 4", skip.getText().toString());
        assertFalse(logged("zy_close splash"));
        // With the first second, 6000 ms pass in all, past the five counts the label started from,
        // so the close must be logged by now.
        idle(5000);
        assertTrue(logged("zy_close splash"));
        assertNull(overlay.getParent());
        // Ending over AppActivity itself starts nothing further; only a splash over another
        // activity hands off to AppActivity.
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ZySplashAd.showSplash(other);
        // Skipping over a plain activity is expected to start AppActivity and to finish the plain
        // activity.
        waitForSkip(other).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
        // The overlay and the skip label are gone.
        assertEquals(0, ((ViewGroup) other.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void repeatedShowAndCloseOffTheMainThreadEndTheSplash() throws Exception {
        AppActivity app = startApp();
        waitForSkip(app);
        ViewGroup content = app.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
        // The ad reports its show again, attached anew while the countdown runs.
        View ad = overlay.getChildAt(0);
        overlay.removeView(ad);
        overlay.addView(ad);
        assertTrue(logged("zy_close splash"));
        assertNull(overlay.getParent());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ZySplashAd.showSplash(other);
        TextView skip = waitForSkip(other);
        // The network closes its ad from a thread of its own.
        Field current = SplashWrapper.class.getDeclaredField("currentModel");
        current.setAccessible(true);
        // The field is looked up by its name as a string, so renaming currentModel in
        // SplashWrapper fails only at run time, with NoSuchFieldException.
        ADSplashModels model = (ADSplashModels) current.get(AdvertTool.getADTool().getManager().getSplashWrapper());
        Thread network = new Thread(model::onAdClosed);
        network.start();
        // Joining makes sure onAdClosed has returned before the main looper is idled, so whatever
        // it posted there is queued and runs in the idle below.
        network.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, skip.getVisibility());
    }

    private TextView waitForSkip(Activity activity) throws InterruptedException {
        // Polls until the label exists and is visible, then looks it up again to return it.
        waitFor(() -> {
            View skip = activity.findViewById(R.id.text_skip);
            return skip != null && skip.getVisibility() == View.VISIBLE;
        });
        return activity.findViewById(R.id.text_skip);
    }
}
