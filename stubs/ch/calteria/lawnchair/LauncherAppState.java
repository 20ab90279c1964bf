// Stand-in for the launcher host's application state: it holds the one launcher model.
package ch.calteria.lawnchair;

public class LauncherAppState {
    private static final LauncherAppState INSTANCE = new LauncherAppState();
    private final LauncherModel model = new LauncherModel();

    public static LauncherAppState getInstance() {
        return INSTANCE;
    }

    public LauncherModel getModel() {
        return model;
    }
}
