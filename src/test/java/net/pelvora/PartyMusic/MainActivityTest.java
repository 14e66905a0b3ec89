/*
 * Drives MainActivity under Robolectric and checks its eight music buttons, the text boxes its
 * menu adds, its sound chooser and the config file it writes under external storage. Each test
 * starts a fresh screen through start() or an ActivityController. setUp makes every shadow player
 * preparable, records each created player in order so tap() can return the newest one, and resets
 * the static save flag. Menu item ids are the button number times ten plus 1 for a name box or 2
 * for a sound chooser, and item 1 is the title box. The config holds the title, two count lines,
 * then three lines per button: a flag that is true when the sound is a file path, the label, and
 * the sound.
 */
package net.pelvora.PartyMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import ar.com.daidalos.afiledialog.FileChooserActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Button ids in screen order, so index i of labels() belongs to button i + 1.
     */
    private static final int[] MUSIC = {R.id.button_101, R.id.button_102, R.id.button_103,
            R.id.button_104, R.id.button_105, R.id.button_106, R.id.button_107, R.id.button_108};

    /**
     * Filled by the create listener in setUp, in creation order, and never cleared within a test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private File config;

    @Before
    public void setUp() throws Exception {
        // Gives every data source a 1000 ms duration and no preparation delay, so any resource or
        // file path prepares and can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        config = new File(Environment.getExternalStorageDirectory(), "PartyMusic/config.txt");
        // MainActivity's fields are static and outlive a test; the defaults reset all but this one
        Field toSave = MainActivity.class.getDeclaredField("toSave");
        // A static field is set with a null receiver; without this reset, a change made in an
        // earlier test could make save write a file that later tests expect to be absent.
        toSave.setAccessible(true);
        toSave.set(null, false);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String[] labels(Activity activity) {
        String[] labels = new String[MUSIC.length];
        for (int i = 0; i < MUSIC.length; i++) {
            labels[i] = ((Button) activity.findViewById(MUSIC[i])).getText().toString();
        }
        return labels;
    }

    // the text box that a menu item adds is the last child of layout_main
    private static EditText menuBox(Activity activity, int item) {
        // The click adds a new EditText to layout_main, so the newest child is the box for this
        // item; if the item adds nothing, the cast fails or returns an older box.
        shadowOf(activity).clickMenuItem(item);
        ViewGroup layout = activity.findViewById(R.id.layout_main);
        return (EditText) layout.getChildAt(layout.getChildCount() - 1);
    }

    private MediaPlayer tap(Activity activity, int id) {
        // Assumes the click creates a player; when none is created this returns the previous one,
        // or throws if the list is empty.
        activity.findViewById(id).performClick();
        return players.get(players.size() - 1);
    }

    private static void assertLooping(MediaPlayer player) {
        // STARTED together with looping means the sound keeps repeating until it is stopped.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
    }

    private List<String> configLines() throws Exception {
        return Files.readAllLines(config.toPath());
    }

    @Test
    public void startsWithDefaultTitleAndLabelsWhenNoConfig() {
        MainActivity activity = start();

        assertEquals("Party Music Selected", activity.getTitle().toString());
        assertEquals(Arrays.asList("Music 1", "Music 2", "Music 3", "Music 4", "Music 5", "Music 6",
                "Music 7", "Music 8"), Arrays.asList(labels(activity)));
        // With no edits, the screen writes no config just by starting.
        assertFalse(config.exists());
    }

    @Test
    public void musicButtonsLoopTheirSoundAndSaveStopsIt() {
        MainActivity activity = start();

        MediaPlayer first = tap(activity, R.id.button_101);
        // Button 1 plays the raw resource male by default; button 5 plays flight, as checked
        // below.
        assertEquals(R.raw.male, shadowOf(first).getSourceResId());
        assertLooping(first);

        MediaPlayer second = tap(activity, R.id.button_105);
        // Starting a second sound releases the first player, so only one plays at a time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.flight, shadowOf(second).getSourceResId());
        assertLooping(second);

        // button_191 is the save button; saving also stops the playing sound.
        activity.findViewById(R.id.button_191).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void titleEntryEndingInNewlineSetsTrimmedTitleAndClearingChangesNothing() {
        MainActivity activity = start();

        EditText box = menuBox(activity, 1);
        assertEquals("enter new title", box.getHint().toString());
        box.setText("Dinner");
        // Text without a trailing newline is not committed, so the title stays at its default.
        assertEquals("Party Music Selected", activity.getTitle().toString());
        box.setText(" Dinner Party \n");
        // The newline commits the entry: spaces and the newline are trimmed and the box is hidden.
        assertEquals("Dinner Party", activity.getTitle().toString());
        assertEquals(View.GONE, box.getVisibility());

        box = menuBox(activity, 1);
        box.setText("Lunch");
        // Clearing the box hides it and commits nothing, so the title set earlier stays.
        box.setText("");
        assertEquals(View.GONE, box.getVisibility());
        assertEquals("Dinner Party", activity.getTitle().toString());
    }

    @Test
    public void nameEntryRenamesItsButton() {
        MainActivity activity = start();

        EditText box = menuBox(activity, 31);
        assertEquals("enter music 3 name", box.getHint().toString());
        // Item 31 is the name box for button 3, so only labels[2] changes.
        box.setText("Dance\n");

        assertEquals("Dance", labels(activity)[2]);
        assertEquals("Music 2", labels(activity)[1]);
    }

    @Test
    public void soundChosenInChooserIsStoredSavedAndPlayed() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Songs");
        folder.mkdirs();
        File notes = new File(folder, "notes.txt");
        File song = new File(folder, "song.mp3");
        Files.write(notes.toPath(), new byte[] {1});
        Files.write(song.toPath(), new byte[] {1});
        MainActivity activity = start();

        // Item 22 opens the chooser for button 2 with request code FILE_BROWSE.
        shadowOf(activity).clickMenuItem(22);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.FILE_BROWSE, request.requestCode);
        FileChooserActivity chooser =
                Robolectric.buildActivity(FileChooserActivity.class, request.intent).setup().get();
        // The chooser's only content view is the ListView it set, found as the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);

        shadowOf(list).performItemClick(0); // the folder Songs
        // Inside Songs, files sort by name, so notes.txt comes before song.mp3.
        assertEquals(Arrays.asList(notes, song), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        // notes.txt does not match the chooser's name filter, so its row is disabled and shaded.
        assertFalse(list.getAdapter().isEnabled(0));
        shadowOf(list).performItemClick(0); // shaded: not chosen
        assertFalse(chooser.isFinishing());
        // song.mp3 matches the filter, so the chooser returns it with RESULT_OK and finishes.
        shadowOf(list).performItemClick(1);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        assertEquals(Arrays.asList("true", "Music 2", song.getAbsolutePath()), configLines().subList(6, 9));
        MediaPlayer player = tap(activity, R.id.button_102);
        // A source resource id of 0 shows the player was set from the file path rather than a raw
        // resource.
        assertEquals(0, shadowOf(player).getSourceResId());
        assertLooping(player);
    }

    @Test
    public void aChosenSoundWhoseFileIsGoneStopsTheMusicAndPlaysNothing() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "gone.wav");
        Files.write(song.toPath(), new byte[] {1});
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(22);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result extra is the key the chooser uses for the chosen File.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("output_file_object", song));
        // The file is deleted after being stored, so button 2 now points at a missing file.
        song.delete();
        MediaPlayer playing = tap(activity, R.id.button_101);

        activity.findViewById(R.id.button_102).performClick();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // Only the first player was ever created, proving button 2 started nothing.
        assertEquals(Arrays.asList(playing), players);
    }

    @Test
    public void anUnsavedRenameSurvivesLeavingForTheChooser() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "song.wav");
        Files.write(song.toPath(), new byte[] {1});
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        menuBox(activity, 11).setText("Waltz\n");
        shadowOf(activity).clickMenuItem(22);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The screen is paused, stopped and restarted before the result comes, and resumed after
        // it, as when another activity covers it.
        controller.pause().stop().restart();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("output_file_object", song));
        controller.resume();

        assertEquals("Waltz", labels(activity)[0]);
        // Button 1's renamed entry (false, Waltz, male) was saved along with button 2's new flag,
        // so the rename made before leaving was kept.
        assertEquals(Arrays.asList("false", "Waltz", "male", "true", "Music 2"), configLines().subList(3, 8));
    }

    @Test
    public void unknownFileTypeOrCancelledChooserKeepsTheSound() {
        MainActivity activity = start();

        shadowOf(activity).clickMenuItem(12);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File pdf = new File(Environment.getExternalStorageDirectory(), "menu.pdf");
        // A .pdf name is rejected and leaves the sound unchanged; the file need not exist.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("output_file_object", pdf));
        // A cancelled result carries no data intent and must also change nothing.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        // Neither result counts as a change, so nothing is saved.
        assertFalse(config.exists());
        assertEquals(R.raw.male, shadowOf(tap(activity, R.id.button_101)).getSourceResId());
    }

    @Test
    public void saveWritesTheConfigThatANewScreenReadsBack() throws Exception {
        MainActivity activity = start();
        menuBox(activity, 11).setText("Waltz\n");

        activity.findViewById(R.id.button_191).performClick();

        List<String> lines = configLines();
        // 27 lines = 3 header lines + 8 buttons × 3 lines each.
        assertEquals(27, lines.size());
        // Header (title and the two counts 8), then button 1 (false, Waltz, male) and button 2
        // (false, Music 2, female).
        assertEquals(Arrays.asList("Party Music Selected", "8", "8", "false", "Waltz", "male",
                "false", "Music 2", "female"), lines.subList(0, 9));

        File song = new File(Environment.getExternalStorageDirectory(), "tango.ogg");
        Files.write(song.toPath(), new byte[] {1});
        // The saved file is edited by hand so a new screen must read these values back: a new
        // title, and button 2 switched to a file sound.
        lines.set(0, "Garden Party");
        lines.set(6, "true");
        lines.set(8, song.getAbsolutePath());
        Files.write(config.toPath(), lines);
        // A second activity reads the same config file while starting.
        MainActivity next = start();

        assertEquals("Garden Party", next.getTitle().toString());
        assertEquals("Waltz", labels(next)[0]);
        // Button 2 now plays from the path, so its source resource id is 0.
        assertEquals(0, shadowOf(tap(next, R.id.button_102)).getSourceResId());
    }

    @Test
    public void onlyAChangeIsSavedAndAnUnsavedOneIsWrittenOnDestroy() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Saving with nothing changed writes no file.
        controller.get().findViewById(R.id.button_191).performClick();
        assertFalse(config.exists());

        menuBox(controller.get(), 81).setText("Finale\n");
        // The rename was never saved by button, yet destroy writes it.
        controller.pause().stop().destroy();

        // Index 25 = 3 header lines + 7 × 3 for buttons 1 to 7 + 1, the label of button 8.
        assertEquals("Finale", configLines().get(25));
    }

    @Test
    public void menuItemsAboveTheConfiguredCountAreIgnored() throws Exception {
        config.getParentFile().mkdirs();
        // A config with both counts at 2 and entries for only two buttons.
        List<String> lines = new ArrayList<>(Arrays.asList("Picnic", "2", "2"));
        lines.addAll(Arrays.asList("false", "One", "male", "false", "Two", "female"));
        Files.write(config.toPath(), lines);
        MainActivity activity = start();
        ViewGroup layout = activity.findViewById(R.id.layout_main);
        int children = layout.getChildCount();

        shadowOf(activity).clickMenuItem(31);
        shadowOf(activity).clickMenuItem(32);

        // Items 31 and 32 refer to button 3, above the count of 2, so neither adds a box nor opens
        // a chooser.
        assertEquals(children, layout.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).clickMenuItem(21);
        // Item 21, within the count, still adds its name box.
        assertEquals(children + 1, layout.getChildCount());
    }
}
