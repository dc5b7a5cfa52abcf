package co.galveren;

/**
 * Shows the app's name, version, description and copyright; the back arrow closes the screen.
 */
public class AboutActivity extends ConcactsActivity {

	@Override
	protected int layout() {
		return R.layout.activity_about;
	}
}
