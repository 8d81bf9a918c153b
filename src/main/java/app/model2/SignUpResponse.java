/*
 * Serializable reply to a sign-up or login request, holding an action code, privateKey, names,
 * photo, a gender flag, id, country and default language. actionOf converts the reply's action
 * text to that number.
 */
package app.model2;

import java.io.Serializable;

public final class SignUpResponse implements Serializable {
    
    public int action;
    
    public String privateKey;
    
    public String userName;
    
    public String fullName;
    
    public String photo;
    
    /**
     * Boxed Boolean, so it can be null when the value is absent, and toString then prints null.
     */
    public Boolean isWoman;
    
    public int id;
    
    public int country;
    
    public int defaultLanguage;

    public SignUpResponse() {

    }

    /**
     * The reply's "action": "LOGIN" (an existing account) is 1, "SIGNUP" (a new one) is 2. Any
     * other text throws IllegalArgumentException.
     */
    public static int actionOf(String action) {
        // Comparison is case-sensitive; a null action matches neither constant and reaches the
        // exception with the message "No action null".
        if ("LOGIN".equals(action)) {
            return 1;
        }
        if ("SIGNUP".equals(action)) {
            return 2;
        }
        throw new IllegalArgumentException("No action " + action);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("SignUpResponse{");
        // id is left out of this output.
        builder.append("action=").append(action);
        builder.append(", privateKey='").append(privateKey).append('\'');
        builder.append(", userName='").append(userName).append('\'');
        builder.append(", fullName='").append(fullName).append('\'');
        builder.append(", photo='").append(photo).append('\'');
        builder.append(", isWoman=").append(isWoman);
        builder.append(", country=").append(country);
        builder.append(", defaultLanguage=").append(defaultLanguage);
        builder.append('}');
        return builder.toString();
    }
}
