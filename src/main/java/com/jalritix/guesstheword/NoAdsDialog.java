/*
 * A dialog that routes its purchase button to a listener from the caller; since that listener is
 * the button's only click handler, dismissal is left to it.
 */
package com.jalritix.guesstheword;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class NoAdsDialog extends Dialog implements View.OnClickListener {
	
	private Context _content;
	private View.OnClickListener listener;

	public NoAdsDialog(Context context, int theme, View.OnClickListener clicklistener) {
		super(context, theme);
		_content = context;
		listener = clicklistener;
		setContentView(R.layout.noads);
		Button btn = (Button) this.findViewById(R.id.btn_Inapp);
		btn.setOnClickListener(listener);

	}

	public void initialView(Context context) {		


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Inapp:
			this.dismiss();
			break;
		}
		
		
	}

}
