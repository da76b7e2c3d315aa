/*
 * Shows one tutorial image whose resource comes from a TutorialModel parcelled in the arguments
 * under IMAGE_KEY. The image is set in initViews and again on every resume; with no model the view
 * keeps whatever the layout gives it.
 */
package hu.drabezo.traffic.fragment;

import android.view.View;
import android.widget.ImageView;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.model.TutorialModel;

public class TutorialPageFragment extends BaseFragment {

	public static final String TAG = "TutorialPageFragment";

	public static final String IMAGE_KEY = "image";

	private ImageView imageView;

	private TutorialModel model;

	@Override
	protected int getLayout() {
		return R.layout.tutorial_page_fragment;
	}

	@Override
	protected void findViews(View view) {
		imageView = view.findViewById(R.id.imageView);
	}

	@Override
	protected void initViews() {
		this.model = getArguments().getParcelable(IMAGE_KEY);
		setImageViewResource();
	}

	@Override
	public void onResume() {
		super.onResume();
		setImageViewResource();
	}

	private void setImageViewResource() {
		if (model != null) {
			imageView.setImageResource(model.getImageRes());
		}
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}
}
