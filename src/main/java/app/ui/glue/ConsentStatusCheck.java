/*
 * Callback that ConsentFormPresenter hands the consent form; a() reads consent_status, default 0,
 * from the activity's preferences.
 */
package app.ui.glue;

public final class ConsentStatusCheck implements gg.b_2 {
    public final ConsentFormPresenter owner;

    public ConsentStatusCheck(ConsentFormPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.activity.appComponent.a.b
                .getInt(
                        "consent_status",
                        0);
    }
}
