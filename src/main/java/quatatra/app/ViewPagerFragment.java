package quatatra.app;

import android.content.Context;
import android.os.Bundle;

/** A fragment shown as one page or tab: told when it is selected, left, or selected again. */
public class ViewPagerFragment extends Fragment {

    private boolean mSelected;

    public void onSelected(Context context, Bundle args) {
        mSelected = true;
    }

    public void onUnSelected(Context context, Bundle args) {
        mSelected = false;
    }

    public void onReSelected(Context context, Bundle args) {
    }

    public boolean isSelected() {
        return mSelected;
    }
}
