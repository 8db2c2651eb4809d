/*
 * A news dialog whose OK button dismisses it and whose email button dismisses it and opens a
 * chooser for sending feedback mail. The public sendEmail fixes the recipient and subject with an
 * empty body and hands them to the private builder, which picks the MIME type and optional extras.
 */
package com.jalritix.guesstheword;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import java.io.File;

public class NewsDialog extends Dialog implements View.OnClickListener {

	private Context _content;

	public NewsDialog(Context context, int theme) {
		super(context, theme);
		initialView(context);
	}

	public void initialView(Context context) {
		_content = context;

		setContentView(R.layout.newsdialog);

		Button btn = (Button) this.findViewById(R.id.btn_news_ok);
		btn.setOnClickListener(this);
		Button send = (Button) this.findViewById(R.id.btn_new_email);
		send.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_news_ok:
			this.dismiss();
			break;
			
		case R.id.btn_new_email:
			this.dismiss();
			sendEmail();
			break;
		}

	}

	public void sendEmail(){
		
		String content = "";
		String[] sendTo = new String[1];
		sendTo[0] = "feedback@studio.example ";
		
		
		String subject = "Feedback Guess the Word";
		String body = content;
		
		// Passing null CC and attachment makes the builder set text/html and add neither EXTRA_CC
		// nor EXTRA_STREAM.
		sendEmail(sendTo,null,subject,body,null);
		
		
	}
	
	/**
	 * A non-null attach switches the type to multipart/mixed and adds the file as a stream; CC is
	 * added only when the array has at least one entry. The content is parsed as HTML, so an empty
	 * body yields empty text.
	 */
	private void sendEmail(String[] receivers, String[] toCc, String subject, String content, File attach){
		   Intent emailIntent = new Intent(Intent.ACTION_SEND);
		   if (attach != null){
		       emailIntent.setType("multipart/mixed");
		   } else {
		       emailIntent.setType("text/html");
		   }
		   
		   emailIntent.putExtra(Intent.EXTRA_EMAIL, receivers);
		   emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		   
		   emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content));

		   if(toCc != null && toCc.length > 0){
		       emailIntent.putExtra(Intent.EXTRA_CC, toCc);
		   }
		   
		   if(attach != null){
		       Uri u = Uri.fromFile(attach);
		       emailIntent.putExtra(Intent.EXTRA_STREAM, u);
		   }
		   
		   // createChooser asks the user to pick a mail app each time rather than going straight
		   // to a default.
		   this._content.startActivity(Intent.createChooser(emailIntent, "Choice Application to send email:"));
		}
}
