package co.galveren;

/**
 * Shows the note on business cooperation; the back arrow closes the screen.
 */
public class CooperationActivity extends ConcactsActivity {

	@Override
	protected int layout() {
		return R.layout.activity_cooperation;
	}
}
