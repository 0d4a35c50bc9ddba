package quatatra.app;

import android.graphics.drawable.Drawable;
import android.view.Menu;

/** What a hosting activity offers its fragments: panels, edit mode and the home button. */
public interface IActivityInterface {
    boolean createPanel(int featureId, Menu menu);

    boolean updatePanel(int featureId, Menu menu);

    void setPanelVisibility(int featureId, int visibility);

    boolean isEditMode();

    void setEditMode(boolean set);

    void setHomeButtonIcon(int resId);

    void setHomeButtonIcon(Drawable drawable);

    void setHomeButtonEnabled(boolean enable);
}
