package info.tmouse.tmlazor.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the credits, an HTML text resource; Back closes it.
 */
public class HTMLShowActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setText(Html.fromHtml(getString(StringIds.credits)));
		text.setMovementMethod(LinkMovementMethod.getInstance());
		final ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
