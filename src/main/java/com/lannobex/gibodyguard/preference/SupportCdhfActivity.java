/*
 * Shows the support screen inside the shared no-tab-bar wrapper; tapping pp_button sends an
 * ACTION_VIEW intent for a fixed donation web address.
 */
package com.lannobex.gibodyguard.preference;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.BaseGIActivity;

public class SupportCdhfActivity extends BaseGIActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wrapper_no_tabbbar);
		setupChildLayout(R.layout.activity_support_foundation);

		Button b = (Button) findViewById(R.id.pp_button);

		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String url = "http://www.charity.example/en/donate";
				// As an implicit VIEW intent with an http Uri, it leaves the choice of app to the
				// system.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
	}

	@Override
	protected String getCurrentMenuLocation() {
		return "Preference";
	}

}
