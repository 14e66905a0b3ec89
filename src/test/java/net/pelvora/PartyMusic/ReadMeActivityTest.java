/*
 * Checks the read-me path: button_192 on the main screen first saves a pending change, then starts
 * ReadMeActivity. That screen shows help text that starts with the default title and carries bold
 * or italic styles and exactly one image, whose bounds are 388 by 250. button_208 starts nothing
 * and leaves the screen open, while button_207 starts MainActivity and finishes the read-me
 * screen.
 */
package net.pelvora.PartyMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadMeActivityTest {

    @Test
    public void readMeSavesShowsRenderedHelpAndBackReturnsToMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu item 1 opens the title box; the newline below commits a change, so there is
        // something for the save to write.
        shadowOf(main).clickMenuItem(1);
        ViewGroup layout = main.findViewById(R.id.layout_main);
        ((EditText) layout.getChildAt(layout.getChildCount() - 1)).setText("Birthday\n");

        main.findViewById(R.id.button_192).performClick();

        File config = new File(Environment.getExternalStorageDirectory(), "PartyMusic/config.txt");
        // The file exists only because button_192 saved the changed title before leaving.
        assertTrue(config.exists());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadMeActivity.class.getName(), intent.getComponent().getClassName());
        // The help screen is built from the exact intent the main screen sent.
        ReadMeActivity readMe = Robolectric.buildActivity(ReadMeActivity.class, intent).setup().get();

        Spanned help = (Spanned) ((TextView) readMe.findViewById(R.id.TextView201)).getText();
        // The help text keeps the default title even though the title was renamed.
        assertTrue(help.toString().startsWith("Party Music Selected"));
        assertTrue(help.getSpans(0, help.length(), StyleSpan.class).length > 0);
        ImageSpan[] images = help.getSpans(0, help.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(new Rect(0, 0, 388, 250), images[0].getDrawable().getBounds());

        readMe.findViewById(R.id.button_208).performClick();
        assertNull(shadowOf(readMe).getNextStartedActivity());
        assertFalse(readMe.isFinishing());

        readMe.findViewById(R.id.button_207).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(readMe).getNextStartedActivity().getComponent().getClassName());
        assertTrue(readMe.isFinishing());
    }
}
