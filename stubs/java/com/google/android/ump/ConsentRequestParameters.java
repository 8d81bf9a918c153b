/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served): the parameters of a consent update. No consent form exists here, so none is shown and ads may be requested (none are served). */
package com.google.android.ump;

public final class ConsentRequestParameters {

    private final boolean underAge;

    ConsentRequestParameters(Builder builder) {
        this.underAge = builder.underAge;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return underAge;
    }

    public static final class Builder {
        private boolean underAge;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
