/*
 * Shows a placeholder screen whose header and message depend on which section opened it. The
 * caller passes a section key in the "fromallactivities" intent extra, and onCreate matches that
 * key against four literals to choose the texts. The back image simply finishes the activity.
 */
package norvotra.vendor.vendorapplication1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AllFragmentActivites extends Activity{
TextView all_fragments_norcdfnd;
ImageView all_fragments_back;
TextView allfragmentslayout_layout_txt;
String fromallactivities;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.allfragmentslayout);
	// The status bar colour can only be set from Lollipop on, and it is drawn only when the window
	// draws system bar backgrounds and the translucent status flag is cleared.
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	Window window = getWindow();
	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	window.setStatusBarColor(getResources().getColor(R.color.Blue));
	}
	// The key is read once here and is only used by the comparisons below.
	fromallactivities=getIntent().getStringExtra("fromallactivities");
	all_fragments_norcdfnd=(TextView) findViewById(R.id.all_fragments_norcdfnd);
	all_fragments_back=(ImageView) findViewById(R.id.all_fragments_back);
	allfragmentslayout_layout_txt=(TextView) findViewById(R.id.allfragmentslayout_layout_txt);
	all_fragments_back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	
	// Each key sets both the header and the message. For example, "wallet" gives the header "Zappy
	// Lover's Wallet". A key matching none of the four leaves both views with their layout text.
	if(fromallactivities.equals("orderdetails")){
		all_fragments_norcdfnd.setText("You haven't attempted any recent food ordering.");
		allfragmentslayout_layout_txt.setText("My Order");
	}else if(fromallactivities.equals("activities")){
		all_fragments_norcdfnd.setText("You haven't perform any activity yet");
		allfragmentslayout_layout_txt.setText("My Activities");
	}else if(fromallactivities.equals("wallet")){
		all_fragments_norcdfnd.setText("Sorry, your wallet is empty! ");
		allfragmentslayout_layout_txt.setText("Zappy Lover's Wallet");
	}
	else if(fromallactivities.equals("deals")){
		all_fragments_norcdfnd.setText("You haven't any deals yet");
		allfragmentslayout_layout_txt.setText("My Deals");
	}
}
	

	
	
}
