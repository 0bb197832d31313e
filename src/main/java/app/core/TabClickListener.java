package app.core;

/**
 * Tab click of the course tab bars; subclasses handle it in onTabSelected.
 */
public abstract class TabClickListener {

    public void onTabClick(int position) {
        onTabSelected(position);
    }

    public abstract void onTabSelected(int position);
}
