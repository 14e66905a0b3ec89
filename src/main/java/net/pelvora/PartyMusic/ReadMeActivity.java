/*
 * Shows a scrollable help page built from a fixed HTML string. onCreate loads the layout, routes
 * clicks on two buttons to this activity's onClick, and renders the HTML into a TextView. The
 * inner ImageGetter supplies the one picture that the HTML references. Pressing button_207 starts
 * the main activity and closes this one.
 */
package net.pelvora.PartyMusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The activity is its own click listener, so each button it registers ends up in the single
 * onClick below.
 */
public class ReadMeActivity extends Activity implements View.OnClickListener
{


  /** Application context */
  private static Context mContext;


  /* Log messages */
private final static String logtag = "PartyMusic Read Me"; 


	/**
	 * Html.fromHtml handles only a subset of HTML, so styling is limited to tags like b, br, p and
	 * font color. The img src value "a9.png" must match the string tested in ImageGetter exactly,
	 * or no drawable is supplied for it.
	 */
	private final String htmlText = 
		"<body>"+
		" <b><font color=#0000FF>Party Music Selected </font></b>"+
		" <p>vendornet <br>www.vendor.example <br>All rights reserved <br>We are not responsible for any damages"+
		" <br><br>This party music  is designed for all kind of parties, such as birthday, Christmas,  backyard parties, company occasions, etc. It is a toolkit for you to build a set of music for  your party. You may need 1-2 pleasant background music before meals and during meals, a few romantic music for your dancing after meals, etc.. You can select a personal title for the application, maybe your son's name or party name. You can select a name for each Music Button. And, you can select a favorite audio file for each Music Button."+ 
		" <br><br><b><font color=#0000FF>Instruction:</font></b> Click on the setting icon (3 short dash) on the top right corner. You will see a list of menu to change title and Music Button name, and to select an audio file for each Music Button"+
		" <br><b><font color=#0000FF>1) Sound Clip: </font></b> You can use sound clips (audio files) in formats of mp3, wav, or midi."+
		" <br> <b><font color=#0000FF>2) Music Directory: </font></b> You need manually to make a directory (or directories) under /Internal Storage. And, copy audio files into that directory."+
		" <br><b><font color=#0000FF>3) Change Application Title :</font></b>  Click on title on the menu. You will see a popup text box. Just enter a title of your choice inside the box, and press Enter or Return."+
		" <br><b><font color=#0000FF>4) Change Music Button Name :</font></b>  Click on one from Music 1 to Music 8, and then Music Name. a popup text box will show up. Enter a new name in a text box, and press Enter or Return."+
		" <br> <b><font color=#0000FF>5) Select Music File:</font></b> click on Menu, Music, and then on Music Sound, A file explorer will show up and allow you to select any audio files available under main directory  /Internal Storage or subdirectories. Only audio files (wav, ogg, mp3, mid, midi, and arm) can be selected. Other files are visible in shades, but not selectable. Just click on one audio file name.  The audio file clicked is selected for this game call."+
		" <br> <b><font color=#0000FF>6) Save Configuration :</font></b> There is no Save button to press. This application will automatically save your configuration at Internal Storage."+
		" <br><b><font color=#0000FF>7) Stress Call :</font></b> If you mess up your configuration, you can simply delete the configuraion file. The application will return to a default setting. You do not need to reinstall the application. Reinstallation will not help. The configuration file is internal storage/PartyMusic/config.txt."+
		" <br> <b><font color=#0000FF>8) Add or Delete Calls:</font></b> Not implemented at this release to add more Music or delete Music buttons. We will add more function in the future releases. If you do not need 8 music, You can assign 1 audio file to more than 1 buttons. If you need more than 8 Music Buttons, you need to wait until next release."+
		" <br> <b><font color=#0000FF>9) Change Background Image :</font></b> Not implemented at this release. We may add the function in the future releases."+
	    " <br><br> <b><font color=#0000FF>2 Bluetooth Speaker:</font></b>"+
		" <br><br> This app works best with more than 1 bluetooth speakers. You can put a speaker in the living room; another on your patio. We sell a 2-speaker sound system, which play 1 sound simultaneously on both speakers. The image is an illustration. It has a 1-to-2 bluetooth transmitter, and 2 water-proof mini speakers. The transmitter, attached to cellphone or tablet via audio socket, and forward game calls simultaneously to 2 bluetooth speakers. They are very light and compact."+
		" <p><img src=\"a9.png\" alt=\"bluetooth image\" height=\"250\" width=\"388\"> <p>"+
		"<p><b><font color=#0000FF>Warning :</font></b>"+
		" <br><br> Please respect copy rights of audio files"+
		" <br> Please respect local noise control regulation"+
		" <br><br> <b><font color=#0000FF>Suggestion: </font></b> We welcome suggestion. If you have good idea how to improve the application, please email us."+
		" <br><br> <b><font color=#0000FF>Donation: </font></b> The application is free. But, we do appreciate donation. It will help us improve our software. Any donation above 1.00 USD or CAD is welcome. You can make a donation to our paypal account: info@vendor.example."+
		" <br><br> <b><font color=#0000FF>Copy Right: </font></b>"+
		"  This application use one library: aFileDialog. GNU Lesser General Public License as published by the Free Software Foundation."+
		" </body>";



  @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// This must run before setContentView and findViewById, because the activity is not set up
		// until the superclass call returns.
		super.onCreate(savedInstanceState);
	  	/* Status information */
		Log.i(logtag,"onCreate() ");
		/* Display the read me layout */
		setContentView(R.layout.activity_read_me);
		/* Make buttons clickable  */
		Button button207 = (Button) findViewById(R.id.button_207);
		// Both buttons are looked up from the layout that was just set; a missing id would give
		// null and fail at setOnClickListener.
		Button button208 = (Button) findViewById(R.id.button_208);
		button207.setOnClickListener(this);
		button208.setOnClickListener(this);

		/* Read me info, rendered from HTML and made scrollable */
		TextView readMeTextView = (TextView)findViewById(R.id.TextView201);
		// fromHtml calls the ImageGetter once for each img tag it meets. A null tag handler means
		// tags it does not know are skipped rather than handled.
		readMeTextView.setText(Html.fromHtml(htmlText, new ImageGetter(), null));
		// ScrollingMovementMethod lets the TextView scroll its own text, so long text can be read
		// without a surrounding scroll container.
		readMeTextView.setMovementMethod(new ScrollingMovementMethod());
		// The application context is stored rather than the activity, so this static field does
		// not keep a finished activity alive.
		mContext = getApplicationContext();
	}


  /** Inner/Nested Class that provides an ImageGetter */
	private class ImageGetter implements Html.ImageGetter 
	{
		/**
		 * Maps an img source name to a drawable resource and returns null for any other name. As a
		 * non-static inner class it can call the outer activity's getResources.
		 */
		public Drawable getDrawable(String source)
		{
			int id;
			Drawable d;

			// The comparison is exact and case-sensitive, so "A9.png" would not match.
			if (source.equals("a9.png"))
			{
				id = R.drawable.a9;
			} 
			else
			{
				return null;
			}
			// Loads the image from the app's resources rather than from a file on the device.
			d = getResources().getDrawable(id);
			// The text layout draws a drawable only within its bounds, and a new drawable has
			// empty bounds. Using the intrinsic size shows the image at its resource size, so the
			// height and width attributes in the tag have no effect.
			d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
			return d;
		}
	};



	/** Implementations - - - - - - -  Implementations of onClick: */
	public void onClick(View v)
	{
	  	/* Status information */
		Log.i(logtag,"onClick() ");

		// For any view other than the two buttons, id stays 0 and neither branch below runs.
		int id = 0;
			switch (v.getId()) 
			{
	 		case (R.id.button_207):
			{
				id = R.id.button_207;
				break;
			}
	 		case (R.id.button_208):
	 		{
				id = R.id.button_208;
				break;
			}
		}
		
		if(id == R.id.button_207)
		{
			// An explicit intent naming MainActivity, started with default flags.
			Intent returnBtn = new Intent(ReadMeActivity.this, MainActivity.class);
	  		Log.i(logtag,"onClick()   button 207 press, openning main activity");
  			startActivity(returnBtn);
  			// Finishing here takes the read-me screen off the back stack, so pressing Back from
  			// the main activity does not return to it.
  			ReadMeActivity.this.finish();
		}
	} /* End of void onClick(View v)*/			
	
	
} /* End of public class ReadMeActivity extends Activity implements OnClickListener */
