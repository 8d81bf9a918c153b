package app.profile2;

/**
 * What the profile's first unblock listener runs once the sign-in gate lets it through. It captures
 * nothing, so asking a signed-out user to sign in is all that listener does; the profile replaces it
 * with the unblock dispatcher before the screen shows.
 */
public final class ProfileDialogCallback implements Runnable {
    @Override
    public void run() {
    }
}
