/*
 * Plays a looping sound for each of eight on-screen buttons. It also lets the user rename the
 * buttons, retitle the screen and pick a sound file per button, and saves these choices to
 * PartyMusic/config.txt under the external storage root. All settings live in static fields: the
 * title, two counts and three parallel 10-slot arrays whose slots 0 to 7 belong to buttons 101 to
 * 108. onCreate and onStart fill them through readConfig or built-in defaults, and setConfig
 * copies them onto the views. An options menu item records its id in menuid and sets toSave; a
 * name item opens an EditText whose watcher applies the text once a newline is typed, and a sound
 * item opens a file chooser whose result onActivityResult stores and saves at once.
 */
package net.pelvora.PartyMusic;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ar.com.daidalos.afiledialog.FileChooserActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * One listener serves all ten buttons, and onClick tells them apart by view id. A new button
 * therefore needs a setOnClickListener call in both onCreate and onStart, plus a case in onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener{
    public static final int BLACK = 2131296263;
    /**
     * Request code that prepareSound passes to startActivityForResult and that onActivityResult
     * matches. Both must use this same value, or the chosen file is ignored.
     */
    public static final int FILE_BROWSE = 6;

    /**
     * Item id of the last options menu choice. afterTextChanged and onActivityResult run later and
     * read it to decide which slot the typed text or chosen file belongs to, so it must not change
     * between the menu choice and that callback. Being static, it keeps its value if this activity
     * is recreated while the process lives.
     */
    private static int menuid;
    /**
     * Number of button entries in the config file. readConfig loops over it to fill the arrays and
     * saveConfig writes that many triples, so it must stay between 0 and 10, the array size.
     * readConfig treats 0 as having no usable config.
     */
    private static  int noButton = 8;
    private static  String titleName = "Party Music Selected";

    /**
     * Slot i belongs to button 101+i. Only the first eight slots are shown or played, and
     * saveConfig writes only the first noButton of them.
     */
    private static String[] buttonName = new String[10];
    /**
     * Holds a file path when the matching soundChange flag is true. While the flag is false,
     * onClick plays the built-in raw resource and this entry is only carried through the config
     * file.
     */
    private static String[] soundName = new String[10];
    /**
     * Becomes true once onActivityResult stores a file for that slot. onClick checks it to choose
     * the file over the built-in sound.
     */
    private static boolean[] soundChange = {false, false, false, false, false, false, false, false, false, false};
    /**
     * Marks edits not yet written. It is set by every options menu choice and by each completed
     * text entry. saveConfig writes only while it is true and clears it after a successful write,
     * and onStart skips reloading while it is set so the edits are not replaced by the file
     * contents.
     */
    private static boolean toSave = false;
    /**
     * Set true by saveConfig after a write and false by readConfig after a successful read.
     */
    private static boolean toRead = false;
    /**
     * Gates the menu actions: an item for button n takes effect only when noMenu is at least n.
     * setConfig also needs it to be above 0.
     */
    private static int noMenu = 8;

    /**
     * The single player in use. onClick releases it before making the next one and onDestroy
     * releases it last; prepareMP sets it to null when the file cannot be played.
     */
    private MediaPlayer mp;
    /**
     * Entry box most recently added by prepareText. The watcher hides this view when the entry is
     * finished or emptied.
     */
    private EditText eText;
    private ArrayAdapter myFileAdapter;
    private ListView myFileList;


    /**
     * Wires the buttons, then loads the config or falls back to defaults. onStart repeats the same
     * steps unless an edit is still unsaved.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("Party Music Main", "onCreate() starting ");

        setContentView(R.layout.activity_main);

        // Lets the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Buttons 101 to 108 are the music buttons for slots 0 to 7. Button 191 saves the config,
        // and 192 saves it and opens the read-me screen.
        Button button101 = (Button)this.findViewById(R.id.button_101);
        Button button102 = (Button)this.findViewById(R.id.button_102);
        Button button103 = (Button)this.findViewById(R.id.button_103);
        Button button104 = (Button)this.findViewById(R.id.button_104);
        Button button105 = (Button)this.findViewById(R.id.button_105);
        Button button106 = (Button)this.findViewById(R.id.button_106);
        Button button107 = (Button)this.findViewById(R.id.button_107);
        Button button108 = (Button)this.findViewById(R.id.button_108);

        Button button191 = (Button)this.findViewById(R.id.button_191);
        Button button192 = (Button)this.findViewById(R.id.button_192);

        button101.setOnClickListener(this);
        button102.setOnClickListener(this);
        button103.setOnClickListener(this);
        button104.setOnClickListener(this);
        button105.setOnClickListener(this);
        button106.setOnClickListener(this);
        button107.setOnClickListener(this);
        button108.setOnClickListener(this);

        button191.setOnClickListener(this);
        button192.setOnClickListener(this);



        // readConfig returns true only when the config file exists and its button count is not 0.
        // Otherwise the first eight slots get default names and built-in sound names, with their
        // soundChange flags false so the raw resources play.
        if (!readConfig()){         // failed reading config, set names to default.
            Log.i("Party Music Main", "onCreate() failed readConfig(), set to defaults");

            setTitle("Party Music Selected");
            titleName= "Party Music Selected";
            button101.setText("Music 1");
            noButton=8;
            noMenu=8;
            soundChange[0]=false;
            buttonName[0]="Music 1";
            soundName[0]="male";
            button102.setText("Music 2");
            soundChange[1]=false;
            buttonName[1]="Music 2";
            soundName[1]= "female";
            button103.setText("Music 3");
            soundChange[2]=false;
            buttonName[2]="Music 3";
            soundName[2]="female2";
            button104.setText("Music 4");
            soundChange[3]=false;
            buttonName[3]="Music 4";
            soundName[3]="flock";
            button105.setText("Music 5");
            soundChange[4]=false;
            buttonName[4]="Music 5";
            soundName[4]="feed";
            button106.setText("Music 6");
            soundChange[5]=false;
            buttonName[5]="Music 6";
            soundName[5]="flight";
            button107.setText("Music 7");
            soundChange[6]=false;
            buttonName[6]="Music 7";
            soundName[6]="pair";
            button108.setText("Music 8");
            soundChange[7]=false;
            buttonName[7]="Music 8";
            // Buttons 7 and 8 default to the same sound name, matching onClick, where both play
            // R.raw.pair.
            soundName[7]="pair";



        }

        // apply title and button names
        setConfig();


    }

    /**
     * Runs after onCreate on first launch, so at startup the layout is inflated and the config
     * read twice. It also runs when the user comes back from the read-me screen or the file
     * chooser. On return from the chooser it runs before onActivityResult while toSave is still
     * true from the menu choice, so the static values are kept rather than reread.
     */
    @Override
    protected void onStart(){
        super.onStart();

        Log.i("Party Music Main", "onStart () starting ");

        // Inflating the layout again replaces every view, including any EditText left by
        // prepareText. The click listeners must therefore be set again on the new buttons below.
        setContentView(R.layout.activity_main);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        Button button101 = (Button)this.findViewById(R.id.button_101);
        Button button102 = (Button)this.findViewById(R.id.button_102);
        Button button103 = (Button)this.findViewById(R.id.button_103);
        Button button104 = (Button)this.findViewById(R.id.button_104);
        Button button105 = (Button)this.findViewById(R.id.button_105);
        Button button106 = (Button)this.findViewById(R.id.button_106);
        Button button107 = (Button)this.findViewById(R.id.button_107);
        Button button108 = (Button)this.findViewById(R.id.button_108);

        Button button191 = (Button)this.findViewById(R.id.button_191);
        Button button192 = (Button)this.findViewById(R.id.button_192);
        button101.setOnClickListener(this);
        button102.setOnClickListener(this);
        button103.setOnClickListener(this);
        button104.setOnClickListener(this);
        button105.setOnClickListener(this);
        button106.setOnClickListener(this);
        button107.setOnClickListener(this);
        button108.setOnClickListener(this);

        button191.setOnClickListener(this);
        button192.setOnClickListener(this);


        // Edits not yet written by saveConfig (toSave) stay in the static fields; otherwise the
        // config file or the defaults are loaded again.
        if (!toSave && !readConfig()){         // failed reading config, set names to default.
            Log.i("Party Music  Main", "onStart() failed readConfig(), setting to defaults");

            setTitle("Party Music Selected");
            titleName= "Party Music Selected";
            button101.setText("Music 1");
            noButton=8;
            noMenu=8;
            soundChange[0]=false;
            buttonName[0]="Music 1";
            soundName[0]="male";
            button102.setText("Music 2");
            soundChange[1]=false;
            buttonName[1]="Music 2";
            soundName[1]= "female";
            button103.setText("Music 3");
            soundChange[2]=false;
            buttonName[2]="Music 3";
            soundName[2]="female2";
            button104.setText("Music 4");
            soundChange[3]=false;
            buttonName[3]="Music 4";
            soundName[3]="flock";
            button105.setText("Music 5");
            soundChange[4]=false;
            buttonName[4]="Music 5";
            soundName[4]="feed";
            button106.setText("Music 6");
            soundChange[5]=false;
            buttonName[5]="Music 6";
            soundName[5]="flight";
            button107.setText("Music 7");
            soundChange[6]=false;
            buttonName[6]="Music 7";
            soundName[6]="pair";
            button108.setText("Music 8");
            soundChange[7]=false;
            buttonName[7]="Music 8";
            soundName[7]="pair";


        }


        // Shows whichever values the static fields now hold: those from the file, the defaults, or
        // edits kept because toSave was set.
        setConfig();

    }


    /**
     * Takes the clicked view's id and, for music buttons, its built-in raw sound, releases the old
     * player, then acts by id. For example, pressing button_103 with soundChange[2] false sets
     * sound to R.raw.female2 and plays that resource in a loop. With soundChange[2] true and
     * soundName[2] holding a chosen path, prepareMP builds the player from that file instead.
     */
    @Override
    public void onClick(View view) {

        Log.i("Party Music main", "onClick()   at start");

        // Stays 0 for buttons 191 and 192, which never reach the player.
        int sound = 0;  // set default sound to silence. ie no file.

        int id = 0;

        switch (view.getId()) {

            case R.id.button_101:
                Log.i("PartyMusic", "onClick()   button 1 press");

                id= R.id.button_101;
                // sound 1
                sound = R.raw.male;
                break;
            case R.id.button_102:
                Log.i("PartyMusic", "onClick()   button 2 press");
                id= R.id.button_102;
                // sound 2
                sound = R.raw.female;
                break;
            case R.id.button_103:
                Log.i("PartyMusic", "onClick()   button 3 press");
                id= R.id.button_103;
                // sound 3
                sound = R.raw.female2;
                break;
            case R.id.button_104:
                Log.i("Party Music", "onClick()   button 4 press");
                id= R.id.button_104;
                // sound 4
                sound = R.raw.flock;
                break;
            case R.id.button_105:
                Log.i("PartyMusic", "onClick()   button 5 press");
                id= R.id.button_105;
                // sound 5
                sound = R.raw.flight;
                break;
            case R.id.button_106:
                Log.i("PartyMusic", "onClick()   button 6 press");
                id= R.id.button_106;
                // sound 6
                sound = R.raw.feed;
                break;
            case R.id.button_107:
                Log.i("PartyMusic", "onClick()   button 7 press");
                id= R.id.button_107;
                // sound 7
                sound = R.raw.pair;
                break;

            case R.id.button_108:
                Log.i("PartyMusic", "onClick()   button 7 press");
                id= R.id.button_108;
                // sound 8
                sound = R.raw.pair;
                break;

            case R.id.button_191:
                Log.i("PartyMusic", "onClick()   button 191 press");
                id= R.id.button_191;
                break;

            case R.id.button_192:
                Log.i("PartyMusic", "onClick()   button 192 press");
                id= R.id.button_192;
                break;
        }



        // release the previous media player.
        if(mp!=null){
            // previous mp is not null, so that mp object is still there, has previous sound, need to release previous mp
            Log.i("PartyMusic main ", "onClick()   mp not null, delete old mp");
            // Release frees the native player but leaves the field pointing at the released object
            // until a new one is assigned. Because this runs before the id check, pressing save or
            // read-me also stops any music.
            mp.release();
        }


        if (id == R.id.button_191){
            // save button, stay in this activity

            Log.i("PartyMusic main", "onClick()   button 192 press, stay in main activity, and saveConfig" );

            // Writes only when toSave is true, so pressing save with no pending edit writes
            // nothing.
            saveConfig();


        }else if(id == R.id.button_192){

            Log.i("PartyMusic main", "onClick()   button 192 press, openning read me activity, and saveConfig");

            // open next activity
            saveConfig();   //  save music title and sound before opening readMe.
            // Once saved, onStart reloads the same values from the file when this activity comes
            // back.
            Intent intent = new Intent(this, ReadMeActivity.class);
            startActivity(intent);

        }else{

            // normal music button press
            // use the selected sound file if one was chosen for this button
            if (soundChange[0]&&(id==R.id.button_101)){


                //  check sound file and write to mp
                Log.i("PartyMusic main", "onClick()   sound file 1 =" + soundName[0]);

                // Each test pairs the flag for one slot with that slot's button id, so only the
                // pressed button's own flag can select a file. If none match, the built-in sound
                // is used.
                prepareMP(soundName[0]);


            }else if(soundChange[1]&&(id==R.id.button_102)){

                Log.i("PartyMusic main", "onClick()   sound file 2 =" + soundName[1]);

                prepareMP(soundName[1]);

            }else if(soundChange[2]&&(id==R.id.button_103)){

                Log.i("PartyMusic main", "onClick()   sound file 3 =" + soundName[2]);
                prepareMP(soundName[2]);

            }else if(soundChange[3]&&(id==R.id.button_104)){

                Log.i("PartyMusic main", "onClick()   sound file 4 =" + soundName[3]);
                prepareMP(soundName[3]);

            }else if(soundChange[4]&&(id==R.id.button_105)){

                Log.i("PartyMusic main", "onClick()   sound file 5 =" + soundName[4]);

                prepareMP(soundName[4]);

            }else if(soundChange[5]&&(id==R.id.button_106)){

                Log.i("PartyMusic main ", "onClick()   sound file 6 =" + soundName[5]);
                prepareMP(soundName[5]);

            }else if(soundChange[6]&&(id==R.id.button_107)){

                Log.i("PartyMusic main ", "onClick()   sound file 7 =" + soundName[6]);
                prepareMP(soundName[6]);

            }else if(soundChange[7]&&(id==R.id.button_108)){

                Log.i("PartyMusic main ", "onClick()   sound file 8 =" + soundName[7]);
                prepareMP(soundName[7]);

            }else {

                // otherwise use the built-in sound

                mp = MediaPlayer.create(this, sound );

            }

            // start the music; prepareMP leaves mp null when the chosen file cannot be played
            if(mp == null){
                // MediaPlayer.create returns null when it cannot create the player, so this check
                // also covers the built-in path.
                return;
            }
            // Looping keeps the sound repeating until the next button press or onDestroy releases
            // the player.
            mp.setLooping(true);
            mp.start();

        }

    }

    /**
     * Builds a two-level menu with numeric ids: 1 for the title, n*10 for the submenu of button n,
     * and n*10+1 and n*10+2 for its name and sound items, with button n's items in group n. For
     * example, "music 3 sound" gets id 32. onOptionsItemSelected, afterTextChanged and
     * onActivityResult all switch on these numbers, so they must be changed together.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)  {

        Log.i("PartyMusic main ", "onCreateOptionsMenu() ");

        menu.addSubMenu(0,1, 1, "title");

        Menu music1_menu = menu.addSubMenu(0,10, 1, "music 1");
        music1_menu.addSubMenu(1,11, 1, "music 1 name");
        music1_menu.addSubMenu(1,12, 2, "music 1 sound");

        Menu music2_menu = menu.addSubMenu(0,20, 1, "music 2");
        music2_menu.addSubMenu(2,21, 1, "music 2 name");
        music2_menu.addSubMenu(2,22, 2, "music 2 sound");

        Menu music3_menu = menu.addSubMenu(0,30, 1, "music 3");
        music3_menu.addSubMenu(3,31, 1, "music 3 name");
        music3_menu.addSubMenu(3,32, 2, "music 3 sound");

        Menu music4_menu = menu.addSubMenu(0,40, 1, "music 4");
        music4_menu.addSubMenu(4,41, 1, "music 4 name");
        music4_menu.addSubMenu(4,42, 2, "music 4 sound");

        Menu music5_menu = menu.addSubMenu(0,50, 1, "music 5");
        music5_menu.addSubMenu(5,51, 1, "music 5 name");
        music5_menu.addSubMenu(5,52, 2, "music 5 sound");

        Menu music6_menu = menu.addSubMenu(0,60, 1, "music 6");
        music6_menu.addSubMenu(6,61, 1, "music 6 name");
        music6_menu.addSubMenu(6,62, 2, "music 6 sound");

        Menu music7_menu = menu.addSubMenu(0,70, 1, "music 7");
        music7_menu.addSubMenu(7,71, 1, "music 7 name");
        music7_menu.addSubMenu(7,72, 2, "music 7 sound");

        Menu music8_menu = menu.addSubMenu(0,80, 1, "music 8");
        music8_menu.addSubMenu(8,81, 1, "music 8 name");
        music8_menu.addSubMenu(8,82, 2, "music 8 sound");

        Log.i("PartyMusic main", "onCreateOptionsMenu() total buttion="+noButton+" total menu="+ noMenu);

        // Items from the menu resource are added to the same menu after the ones built above.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Records the chosen id in menuid and marks toSave before any check, so even opening a submenu
     * or choosing an ignored item sets toSave. The title item and the name items (n1) open an
     * entry box, and the sound items (n2) open the file chooser. The watcher or onActivityResult
     * applies the result later by reading menuid.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {

        Log.i("PartyMusic main ", "onOptionsItemSelected() toSave set to true");

        // Set before the edit is made. This also stops onStart from rereading the file while the
        // text box or chooser is open.
        toSave = true;

        menuid = item.getItemId();

        switch (menuid) {

            case 1:
                Log.i("PartyMusic", "onOptionsItemSelected   changing title ");

                prepareText("enter new title");

                break;

            case 11:
                // Example: with noMenu 5 from the config file, item 61 for button 6 does nothing.
                if(noMenu>=1){
                    prepareText("enter music 1 name");
                    Log.i("PartyMusic", "onOptionsItemSelected   change button 1 name");

                }
                break;

            case 12:
                if(noMenu>=1){
                    Log.i("PartyMusic", "onOptionsItemSelected  change button 1 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            case 21:
                if(noMenu>=2){
                    prepareText("enter music 2 name");
                    Log.i("PartyMusic", "onOptionsItemSelected   change button 2 name");

                }
                break;

            case 22:
                if(noMenu>=2){
                    Log.i("PartyMusic", "onOptionsItemSelected  change button 2 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            case 31:
                if(noMenu>=3){
                    prepareText("enter music 3 name");
                    Log.i("PartyMusic", "onOptionsItemSelected   change button 3 name");


                }
                break;

            case 32:
                if(noMenu>=3){
                    Log.i("PartyMusic", "onOptionsItemSelected  change button 3 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            case 41:
                if(noMenu>=4){
                    prepareText("enter music 4 name");
                    Log.i("PartyMusic", "onOptionsItemSelected   change button 4 name");


                }
                break;

            case 42:
                if(noMenu>=4){
                    Log.i("Party Music", "onOptionsItemSelected  change button 4 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            case 51:
                if(noMenu>=5){
                    prepareText("enter music 5 name");
                    Log.i("GeneralCall", "onOptionsItemSelected   change button 5 name");


                }
                break;

            case 52:
                if(noMenu>=5){
                    Log.i("GeneralCall", "onOptionsItemSelected  change button 5 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            case 61:
                if(noMenu>=6){
                    prepareText("enter music 6 name");
                    Log.i("GeneralCall", "onOptionsItemSelected   change button 6 name");


                }
                break;

            case 62:
                if(noMenu>=6){
                    Log.i("GeneralCall", "onOptionsItemSelected  change button 6 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            case 71:
                if(noMenu>=7){
                    prepareText("enter music 7 name");
                    Log.i("GeneralCall", "onOptionsItemSelected   change button 7 name");


                }
                break;

            case 72:
                if(noMenu>=7){
                    Log.i("GeneralCall", "onOptionsItemSelected  change button 7 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            case 81:
                if(noMenu>=8){
                    prepareText("enter music 8 name");
                    Log.i("GeneralCall", "onOptionsItemSelected   change button 8 name");


                }
                break;

            case 82:
                if(noMenu>=8) {
                    Log.i("GeneralCall", "onOptionsItemSelected  change button 8 sound");
                    prepareSound();     // bring up sound selection
                }
                break;

            default:
                Log.i("GeneralCall", "onOptionsItemSelected   button press ignore");

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Releases the player, then writes pending edits so that a rename not yet saved with button
     * 191 survives the next start.
     */
    @Override
    protected void onDestroy(){

        Log.i("PartyMusic main", "onDestroy()");
        if(mp!=null){
            mp.release();
        }

        // save change to config file.

        if(toSave){
            Log.i("PartyMusic main", "onDestroy(), onSave is true, saveConfig() called");
            saveConfig();       // ensure always save configuration at end.
        }

        super.onDestroy();

    }

    // configure each button
    protected void setConfig(){


        Log.i("PartyMusic main", "setConfig()");

        // Both counts must be above 0. Only the eight music buttons are set, from slots 0 to 7,
        // whatever noButton holds.
        if((noButton > 0)&&(noMenu > 0)){

            Button button101 = (Button)this.findViewById(R.id.button_101);
            Button button102 = (Button)this.findViewById(R.id.button_102);
            Button button103 = (Button)this.findViewById(R.id.button_103);
            Button button104 = (Button)this.findViewById(R.id.button_104);
            Button button105 = (Button)this.findViewById(R.id.button_105);
            Button button106 = (Button)this.findViewById(R.id.button_106);
            Button button107 = (Button)this.findViewById(R.id.button_107);
            Button button108 = (Button)this.findViewById(R.id.button_108);

            // write title
            setTitle(titleName);


            button101.setText(buttonName[0]);
            button102.setText(buttonName[1]);
            button103.setText(buttonName[2]);
            button104.setText(buttonName[3]);
            button105.setText(buttonName[4]);
            button106.setText(buttonName[5]);
            button107.setText(buttonName[6]);
            button108.setText(buttonName[7]);


        }

    }

    protected  boolean readConfig() {

        Log.i("PartyMusic main", "readConfig()");

        // Holds the 3 header lines plus up to ten triples, 33 lines in all; the file must not have
        // more than 35 lines.
        String[] tempTable = new String[35];

        String root = Environment.getExternalStorageDirectory().toString();

        Log.i("PartyMusic", "readConfig()root path= " + root);

        File configFile = new File(root +"/PartyMusic/config.txt");

        if (!configFile.exists()) {
            Log.i("PartyMusic", "readConfig()config file not exist ");

        } else {

            // read every line of the config file into the table
            String sCurrentLine;
            BufferedReader br = null;
            int k = 0;
            try {

                br = new BufferedReader(new FileReader(configFile));

                Log.i("PartyMusic", "readConfig()reading config file");


                while ((sCurrentLine = br.readLine()) != null) {
                    Log.i("PartyMusic", "readConfig()this line =" + sCurrentLine);
                    tempTable[k] = sCurrentLine;
                    k++;
                }

                br.close();

            } catch (IOException e) {
                // A read error is only printed; parsing goes on with whatever lines were stored.
                e.printStackTrace();
            }

            // now have data read from file, take title and counts from the table.
           titleName=  tempTable[0] ;

            Log.i("PartyMusic", "readConfig()titleName ="+titleName);

            // trim off any character i.e. U+000A due to \n
            noButton= Integer.parseInt(tempTable[1].trim());
            Log.i("PartyMusic", "readConfig()noButton ="+noButton);


            // trim off any character i.e. U+000A due to \n
            noMenu= Integer.parseInt(tempTable[2].trim());
            Log.i("PartyMusic", "readConfig()noMenu ="+noMenu);


            if (noButton != 0) {
                // three lines per button: sound changed flag, button name, sound name

                for (int i=0; i < (noButton) ; i++){

                    // Boolean.parseBoolean gives true only for "true" in any letter case, so any
                    // other text reads as false. The name and sound lines are trimmed as well,
                    // while the title line is kept as read.
                    soundChange[i] = Boolean.parseBoolean(tempTable[3 + ((i) * 3)].trim());
                    Log.i("PartyMusic", "readConfig() at i ="+i+"soundChange ="+soundChange[i]);
                    buttonName[i] = tempTable[4 + ((i) * 3)].trim();
                    Log.i("PartyMusic", "readConfig() at i= "+i+"buttonName ="+buttonName[i]);
                    soundName[i] = tempTable[5 + ((i) * 3)].trim();
                    Log.i("PartyMusic", "readConfig() at i= "+i+"soundName ="+soundName[i]);
                }


                Log.i("PartyMusic main", "at end of readConfig(), set toRead to false");
                toRead = false;


            // since able to read and setup button name, set return as true
            return true;
            }
        }

        // no config file or no buttons, the caller sets the defaults.
        return false;
    }


    /**
     * Builds the whole file text in the format readConfig reads, then writes it only when toSave
     * is true. For example, title "Party", noButton 1, noMenu 8 and slot 0 holding false, "Music
     * 1" and "male" give "Party\n1\n8\nfalse\nMusic 1\nmale\n". On success it clears toSave and
     * sets toRead. If the folder cannot be made or the write throws, toSave stays set so a later
     * call tries again.
     */
    protected  void saveConfig() {

        Log.i("PartyMusic main", "saveConfig()");

        // The string is built even when nothing will be written.
        String configString = titleName +"\n" + noButton + "\n" + noMenu +"\n";

        // Only the first noButton slots are written, so noButton must not exceed 10, the array
        // size.
        for (int i=0; i<noButton;i++) {

            configString = configString + soundChange[i] +"\n" + buttonName[i] + "\n" + soundName[i]+"\n";

        }

        if(toSave == true){

            Log.i("GeneralCall", "saveConfig()  configString = "+configString);

            String root = Environment.getExternalStorageDirectory().toString();

            Log.i("GeneralCall", "saveConfig()  config root = "+ root);

            try {
                File folder = new File(root + "/PartyMusic");

                Log.i("PartyMusic", "saveConfig()  making directory  = "+ root + "/PartyMusic");

                boolean success = true;
                if (!folder.exists()) {
                    Log.i("PartyMusic", "saveConfig()  making directory ");
                    // mkdir creates only the last folder, so the external storage root must
                    // already exist.
                    success = folder.mkdir();
                    folder.canRead();
                    folder.canWrite();

                    if (!success) {
                        Log.i("PartyMusic", "saveConfig()  making directory failed ");
                        // Returns with toSave still true, leaving the edits for a later save.
                        return;
                    }
                }

                if (success) {
                    Log.i("PartyMusic", "saveConfig()  making directory successful ");

                    folder.setReadable(true);
                    folder.setWritable(true);

                    Log.i("PartyMusic", "saveConfig()  making directory readable and writable ");


                    File file = new File(root + "/PartyMusic/config.txt");
                    file.setReadable(true);
                    file.setWritable(true);

                    Log.i("PartyMusic", "saveConfig()  making config file  readable and writable ");



                    if (!file.exists()) {
                        Log.i("PartyMusic", "saveConfig()  making config file ");
                        file.createNewFile();
                    }
                    Log.i("PartyMusic", "saveConfig()  config file exist already");

                    // A FileWriter with no append flag replaces the file's contents, so the file
                    // ends up holding exactly configString.
                    FileWriter fw = new FileWriter(file);
                    fw.write(configString);
                    fw.close();

                    Log.i("PartyMusic", "saveConfig()  set toSave false, and set toRead true");

                    // Cleared only after the write and close return without an exception.
                    toSave = false;

                    toRead = true;

                } else {

                    Log.i("PartyMusic", "saveConfig()  making directory failed  ");

                }
            } catch (IOException e) {
                // On a write error the trace is printed and toSave stays true.
                e.printStackTrace();

            }

        }

    }
    // prepare edit text GUI.
    protected void prepareText(String string){

	// Adds a new EditText to layout_main for one line of input, with the prompt as its hint.
	// Nothing is applied here; the attached watcher waits for a newline, then uses menuid to
	// decide whether the text becomes the title or a button name. Each call adds another view, and
	// earlier ones are only hidden until onStart inflates the layout again.
	Log.i("GeneralCall", "prepareText()  input text = "+ string);

        RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.layout_main);
        //  create the text edit
        eText = new EditText(this);
        eText.setGravity(Gravity.CENTER);
        eText.setHint(string);
        eText.setTextSize(22);
        eText.setMaxLines(2);
        eText.setTextColor(getResources().getColor(R.color.BLACK));
        eText.setTextAlignment(EditText.TEXT_ALIGNMENT_TEXT_START);

        eText.setBackground(getResources().getDrawable(R.drawable.border));

        // wrap content, then fixed size and position
        RelativeLayout.LayoutParams params=
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);


        // LayoutParams sizes and margins are in pixels, so the box's size and place on screen vary
        // with display density.
        params.height = 100;
        params.width = 300;
        params.leftMargin = 200;
        params.topMargin = 400;
        eText.setLayoutParams(params);

        rLayout.addView(eText);




        Log.i("GeneralCall", "onOptionsItemSelected()  call name 1 created edit text");

        // A fresh watcher is made for each box. It reads the shared eText and menuid fields when
        // the text changes, not values captured here.
        GenericTextWatcher textWatch = new GenericTextWatcher();
        eText.addTextChangedListener(textWatch);

    }

    /**
     * Opens the file chooser activity with a filter for audio file names. Its answer comes back in
     * onActivityResult under FILE_BROWSE, where menuid, set by the sound menu item, picks the
     * slot.
     */
    protected  void prepareSound(){
        // pick a sound file with the file chooser.

        Intent intent = new Intent(this, FileChooserActivity.class );
        // The library reads this extra as a regular expression. Each alternative has the form
        // .*wav, with no literal dot before the extension.
        intent.putExtra("input_regex_filter", ".*wav|.*ogg|.*mp3|.*mid|.*midi|.*amr");
        startActivityForResult(intent, FILE_BROWSE);

    }

    // create mp
    protected  void prepareMP(String data_src){

        // Exceptions are only logged. A file that cannot be opened or prepared leaves mp null, so
        // onClick then plays nothing.
        mp = null;
        try {
            Log.i("GeneralCall", "prepareMP inoput sound file = "+ data_src);

            // data_src is the absolute path stored by onActivityResult.
            FileInputStream fi = new FileInputStream(data_src);
            Log.i("GeneralCall", "prepareMP   getting fd  ");

            FileDescriptor fd = fi.getFD();

            Log.i("GeneralCall", "prepareMP  fd = "+ fd);


            // A new player starts idle. setDataSource and then prepare must run in that order
            // before onClick can call start.
            mp=new MediaPlayer();
            mp.setDataSource(fd);
            // The player keeps its own copy of the descriptor, so the stream can be closed now.
            fi.close();
            // prepare runs synchronously, so the UI thread waits until the file is ready.
            mp.prepare();

            Log.i("GeneralCall", "prepareMP   setDataSource to "+ data_src);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // the file opened but could not be prepared
            if(mp != null){
                // Releases the player created before the failure so it does not hold native
                // resources.
                mp.release();
                mp = null;
            }
        }


    }

    // use for text entry check.
    private class GenericTextWatcher implements TextWatcher
    {

        /**
         * Only logs; the text is handled in afterTextChanged.
         */
        public void onTextChanged(CharSequence s, int start, int before,int count)
        {
            Log.i("PartyMusic", "onTextChanged  changing text");

        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            Log.i("PartyMusic", "BeforeTextChanged  before changing");

        }
        /**
         * Runs after each edit of the box. Empty text hides the box and applies nothing. Otherwise
         * the text is applied only once it ends with a newline: menuid 1 sets the title, and n1
         * sets the name of button n when noMenu is at least n. After that, toSave is set and the
         * box is hidden.
         */
        public void afterTextChanged(Editable s)
        {
            Log.i("GeneralCall", "afterTextChanged  after changing text");

            if(s.length()==0){

                Log.i("GeneralCall", "afterTextChanged  length = 0 ");

                eText.setVisibility(View.GONE);

            }else{

                String bTrim = s.toString();

                Log.i("GeneralCall", "afterTextChanged before trim length= "+bTrim.length());
                Log.i("GeneralCall", "afterTextChanged before trim entered = "+bTrim);

                // trim drops the ending newline and any spaces around the text. For example, "
                // Dance\n" becomes "Dance", which is what gets stored.
                String aTrim = bTrim.trim();
                Log.i("GeneralCall", "afterTextChanged after trim length= "+aTrim.length());
                Log.i("GeneralCall", "afterTextChanged after trim entered = "+aTrim);


                // entry is complete once the text ends with a new line
                if(bTrim.endsWith("\n")){

                    // Sound ids (n2) are not handled here and fall to the default case; they are
                    // applied through the file chooser instead.
                    switch (menuid) {
                        case 1:
                            Log.i("GeneralCall", "afterTextChanged   changing title ");

                            titleName = aTrim;
                            setTitle(aTrim);
                            break;

                        case 11:
                            if(noMenu>=1){
                                Log.i("GeneralCall", "afterTextChanged   change button 1 name");

                                Button button = (Button)findViewById(R.id.button_101);


                                Log.i("GeneralCall", "afterTextChanged button 1 name after trim = "+aTrim);

                                button.setText(aTrim);

                                buttonName[0] = aTrim;

                            }
                            break;

                        case 21:
                            if(noMenu>=2){
                                Log.i("GeneralCall", "afterTextChanged  change button 2 name");

                                Button button = (Button)findViewById(R.id.button_102);
                                Log.i("GeneralCall", "afterTextChanged button 2 name after trim = "+aTrim);
                                button.setText(aTrim);

                                buttonName[1] = aTrim;

                            }
                            break;

                        case 31:
                            // check if the button exist, else do nothing
                            if(noMenu>=3){
                                Log.i("GeneralCall", "afterTextChanged   change button 3 name");

                                Button button = (Button)findViewById(R.id.button_103);
                                Log.i("GeneralCall", "afterTextChanged button 3 name after trim = "+aTrim);
                                button.setText(aTrim);

                                buttonName[2] = aTrim;

                            }
                            break;

                        case 41:
                            if(noMenu>=4){
                                Log.i("GeneralCall", "afterTextChanged   change button 4 name");

                                Button button = (Button)findViewById(R.id.button_104);
                                Log.i("GeneralCall", "afterTextChanged button 4 name after trim = "+aTrim);
                                button.setText(aTrim);

                                buttonName[3] = aTrim;

                            }
                            break;


                        case 51:
                            if(noMenu>=5){
                                Log.i("GeneralCall", "afterTextChanged   change button 5 name");

                                Button button = (Button)findViewById(R.id.button_105);
                                Log.i("GeneralCall", "afterTextChanged button 5 name after trim = "+aTrim);
                                button.setText(aTrim);

                                buttonName[4] = aTrim;

                            }
                            break;

                        case 61:
                            if(noMenu>=6){
                                Log.i("GeneralCall", "afterTextChanged   change button 6 name");

                                Button button = (Button)findViewById(R.id.button_106);
                                Log.i("GeneralCall", "afterTextChanged button 6 name after trim = "+aTrim);
                                button.setText(aTrim);

                                buttonName[5] = aTrim;

                            }
                            break;

                        case 71:
                            if(noMenu>=7){
                                Log.i("GeneralCall", "afterTextChanged   change button 7 name");

                                Button button = (Button)findViewById(R.id.button_107);
                                Log.i("GeneralCall", "afterTextChanged button 7 name after trim = "+aTrim);
                                button.setText(aTrim);

                                buttonName[6] = aTrim;

                            }
                            break;

                        case 81:
                            if(noMenu>=8){
                                Log.i("GeneralCall", "afterTextChanged   change button 8 name");

                                Button button = (Button)findViewById(R.id.button_108);
                                Log.i("GeneralCall", "afterTextChanged button 8 name after trim = "+aTrim);
                                button.setText(aTrim);

                                buttonName[7] = aTrim;

                            }
                            break;

                        default:
                            Log.i("GeneralCall", "afterTextChanged   MenuId ignore ="+menuid);
                    }

                    // Marks the change for the save button or onDestroy to write.
                    toSave = true;

                    if(eText!=null){
                        Log.i("GeneralCall", "afterTextChanged set Edit Text to Invisible ");

                        // GONE means the box takes no space, but it stays in the layout.
                        eText.setVisibility(View.GONE);

                    }

                }
            }
        }
    }

    // result of the file chooser.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only FILE_BROWSE results with RESULT_OK. The chooser returns the file as the
        // "output_file_object" extra, plus "output_new_file_name" when the user created a new file
        // in that folder. The path is shown in a toast, checked by extension, stored in the slot
        // chosen by menuid with its flag set, and then saved at once.
        switch (requestCode) {
            case FILE_BROWSE:
                if (resultCode == Activity.RESULT_OK) {

                    Log.i("onActivityResult ", "requestCode = "+requestCode);

                    boolean fileCreated = false;
                    String filePath = "";
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        if(bundle.containsKey("output_new_file_name")){
                            fileCreated = true;
                            File folder =(File)bundle.get("output_file_object");
                            String name = bundle.getString("output_new_file_name");
                            // Example: folder /sdcard/music and name new.mp3 give
                            // /sdcard/music/new.mp3.
                            filePath = folder.getAbsolutePath() + "/" + name;
                        }
                        else{
                            fileCreated =  false;
                            File file = (File)bundle.get("output_file_object");
                            filePath = file.getAbsolutePath();

                        }
                    }
                    String message = (fileCreated) ? "File created" : "File Selected";

                    message += ": " + filePath;
                    Toast toast = Toast.makeText(this,message, Toast.LENGTH_LONG);
                    toast.show();




                    /********************** check the file extension, then select type*/
                    String type = "";

                    // Lowercased only for the check, so SONG.MP3 matches .mp3 while filePath keeps
                    // its case for storage and playback.
                    String filePathCheck = filePath.toLowerCase();
                    // Any of the listed groups, not only audio, lets the path reach the slot
                    // update below; type is only logged.
                    if(filePathCheck.endsWith(".wav") || filePathCheck.endsWith(".ogg") || filePathCheck.endsWith(".mp3") || filePathCheck.endsWith(".mid") || filePathCheck.endsWith(".midi") || filePathCheck.endsWith(".amr")){

                        type = "audio/*";

                        Log.i("onActivityResult", "file = " + filePath + " type = " + type);

                    }else if(filePathCheck.endsWith(".mpg") || filePathCheck.endsWith(".mpeg") || filePathCheck.endsWith(".3gp") || filePathCheck.endsWith(".mp4")){
                        type = "video/*";

                        Log.i("onActivityResult", "file = " + filePath + " type = " + type);

                    }else if(filePathCheck.endsWith(".jpg") || filePathCheck.endsWith(".jpeg") || filePathCheck.endsWith(".gif") || filePathCheck.endsWith(".png") || filePathCheck.endsWith(".bmp")) {
                        type = "image/*";

                        Log.i("onActivityResult", "file = " + filePath + " type = " + type);

                    }else if(filePathCheck.endsWith(".txt") || filePathCheck.endsWith(".csv") || filePathCheck.endsWith(".xml")) {

                        Log.i("txt", "Text file");
                        type = "text/*";
                        Log.i("onActivityResult", "file = " + filePath + " type = " + type);

                    }else if(filePathCheck.endsWith(".gz") || filePathCheck.endsWith(".rar") || filePathCheck.endsWith(".zip")) {

                        type = "package/*";

                        Log.i("onActivityResult", "file = " + filePath + " type = " + type);

                    }else if(filePathCheck.endsWith(".apk")) {

                        type = "application/vnd.android.package-archive";
                        Log.i("onActivityResult", "file = " + filePath + " type = " + type);

                    }else{

                        // The break below exits the switch on requestCode, so both the slot switch
                        // and saveConfig are skipped.
                        type = "*/*";
                        Log.i("onActivityResult", "file path "+filePath+" type = " + type);

                        // unknown type: keep the current sound and skip saving
                        break;

                    }

                    /*****************************************************************************************/

                    switch (menuid) {

                        // Case n2 stores into slot n-1. For example, menuid 32 writes soundName[2]
                        // and soundChange[2] for button_103, provided noMenu is at least 3.
                        case 12:
                            if(noMenu>=1){
                                Log.i("GeneralCall", "onItemClickListner   change sound  1 name");

                                soundName[0]= filePath;


                                // indicate sound change
                                soundChange[0] = true;

                            }
                            break;

                        case 22:
                            if(noMenu>=2){
                                Log.i("GeneralCall", "onItemClickListner  change sound 2 name");
                                soundName[1]= filePath;
                                soundChange[1] = true;
                            }
                            break;

                        case 32:
                            // check if the button exist, else do nothing
                            if(noMenu>=3){
                                Log.i("GeneralCall", "onItemClickListner   change sound 3 name");
                                soundName[2]= filePath;
                                soundChange[2] = true;
                            }
                            break;

                        case 42:
                            if(noMenu>=4){
                                Log.i("GeneralCall", "onItemClickListner  change sound 4 name");
                                soundName[3]= filePath;
                                soundChange[3] = true;
                            }
                            break;

                        case 52:
                            if(noMenu>=5){
                                Log.i("GeneralCall", "onItemClickListner   change sound 5 name");
                                soundName[4]= filePath;
                                soundChange[4] = true;
                            }
                            break;

                        case 62:
                            if(noMenu>=6){
                                Log.i("GeneralCall", "onItemClickListner   change sound 6 name");
                                soundName[5]= filePath;
                                soundChange[5] = true;
                            }
                            break;

                        case 72:
                            if(noMenu>=7){
                                Log.i("GeneralCall", "onItemClickListner   change sound 7 name");
                                soundName[6]= filePath;
                                soundChange[6] = true;
                            }
                            break;

                        case 82:
                            if(noMenu>=8){
                                Log.i("GeneralCall", "onItemClickListner   change sound 8 name");
                                soundName[7]= filePath;
                                soundChange[7] = true;
                            }
                            break;

                        default:
                            Log.i("GeneralCall", "onItemClickListner   MenuId ignore ="+menuid);
                    }



                    // toSave is still true from the menu choice, so this call does write the new
                    // path.
                    saveConfig();           // save the new sound to the config file now.
                    // Cleared so that neither onStart nor onDestroy treats this change as pending;
                    // the next onStart rereads the config from the file.
                    toSave = false;

                }
                break;
        }
    }

}
