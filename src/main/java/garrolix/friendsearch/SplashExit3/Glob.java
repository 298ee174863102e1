/*
 * Holds the one name prefix that DeleteContact matches contacts against.
 */
package garrolix.friendsearch.SplashExit3;

public class Glob {
    // Every contact that Create makes is named NAME followed by its number, so DeleteContact finds them by it.
    public static String NAME = "Friend ";
}
