/*
 * A dialog whose hint button is wired to a listener supplied by the caller, while its later button
 * just dismisses it.
 */
package com.jalritix.guesstheword;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class HintDialog extends Dialog implements View.OnClickListener {
	
	private Context _content;
	private View.OnClickListener listener;

	public HintDialog(Context context, int theme, View.OnClickListener clicklistener) {
		super(context, theme);
		_content = context;
		listener = clicklistener;
		setContentView(R.layout.hintdialog);
		Button btn = (Button) this.findViewById(R.id.btn_hint);
		// Clicks on the hint button never reach this class's onClick, so the caller's listener
		// decides whether the dialog closes.
		btn.setOnClickListener(listener);
		Button btn1 = (Button) this.findViewById(R.id.btn_Later_caring);
		btn1.setOnClickListener(this);

	}

	public void initialView(Context context) {		


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Later_caring:
			this.dismiss();
			break;
		}
		
		
	}

}
