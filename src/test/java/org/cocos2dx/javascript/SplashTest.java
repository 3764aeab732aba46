package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.advert.polymers.R;
import com.zy.advert.polymers.polymer.wrapper.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the splash. */
public class SplashTest extends SdkTestCase {

    @Test
    public void splashCountsDownEndsAndSkipFromAnotherActivityStartsAppActivity() throws Exception {
        AppActivity app = startApp();
        TextView skip = waitForSkip(app);
        // The first splash platform's placeholder fills an overlay laid over the whole content, the
        // skip label on top.
        ViewGroup content = app.findViewById(android.R.id.content);
        assertSame(skip, content.getChildAt(content.getChildCount() - 1));
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 2);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
        assertEquals("toutiao", ((TextView) overlay.getChildAt(0)).getText().toString());
        assertEquals("Skip 5", skip.getText().toString());
        idle(1000);
        assertEquals("Skip 4", skip.getText().toString());
        assertFalse(logged("zy_close splash"));
        idle(5000);
        assertTrue(logged("zy_close splash"));
        assertNull(overlay.getParent());
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ZySplashAd.showSplash(other);
        waitForSkip(other).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
        // Only the hidden skip label is left: the overlay is gone.
        assertEquals(1, ((ViewGroup) other.findViewById(android.R.id.content)).getChildCount());
    }

    private TextView waitForSkip(Activity activity) throws InterruptedException {
        waitFor(() -> {
            View skip = activity.findViewById(R.id.text_skip);
            return skip != null && skip.getVisibility() == View.VISIBLE;
        });
        return activity.findViewById(R.id.text_skip);
    }
}
