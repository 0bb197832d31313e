package menu;

// Holds the home menu switches' listener type; one instance serves the app.
public class MenuSwitchManager {
    public static final MenuSwitchManager INSTANCE = new MenuSwitchManager();

    public interface Callback {
    }
}
