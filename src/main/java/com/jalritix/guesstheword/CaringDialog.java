/*
 * A dialog with two buttons: one dismisses it, the other dismisses it and opens a web page through
 * the context given to the constructor.
 */
package com.jalritix.guesstheword;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public class CaringDialog extends Dialog implements View.OnClickListener {
	
	private Context _content;


	public CaringDialog(Context context, int theme) {
		super(context, theme);
		initialView(context);
	}

	public void initialView(Context context) {		
		_content = context;

		setContentView(R.layout.sharingdialog);
		
		Button btn = (Button) this.findViewById(R.id.btn_Later_caring);
		btn.setOnClickListener(this);
		Button shareButton = (Button) this.findViewById(R.id.btn_share_caring);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Later_caring:
			this.dismiss();
			break;

	    case R.id.btn_share_caring:
	    	this.dismiss();	
	    	shareCaring();
	    	 break;
		}
		
		
	}
	
	public void shareCaring()
	{
		// ACTION_VIEW with an https URI lets the system pick an app such as a browser to show the
		// page.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Example-Page/000000000000000"));
		
		// Started from the stored constructor context, not from the dialog itself.
		this._content.startActivity(browserIntent);
	}

}
