package data;

/**
 * The data a new database starts with.
 */
public class DatabaseSetup {

    public static void initialize() {
        FavoritesInitializer.initialize();
    }
}
