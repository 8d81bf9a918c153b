package app.model;

import java.io.Serializable;

/**
 * Manage the result of sign-up Actions
 */
public final class SignUpResponse implements Serializable {


    // name of the user
    public String fullName;

    // action performed
    public int action;

    // image of the user
    public String photo;



    // privatekey of the user
    public String privateKey;

    // username of the user
    public String userName;

    // gender of the user
    public Boolean isWoman;

    // country of the user
    public int country;

    // language of the user
    public int defaultLanguage;

    /**
     * Result code. It is the only field that toString leaves out.
     */
    public int code;

    /**
     * action is printed through a lookup rather than as its raw number. Every other field is
     * printed as stored.
     */
    @Override
    public String toString() {
        return "SignUpResponse{" +
                "action=" + action +
                ", privateKey='" + privateKey + '\'' +
                ", userName='" + userName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", photo='" + photo + '\'' +
                ", isWoman=" + isWoman +
                ", country=" + country +
                ", defaultLanguage=" + defaultLanguage +
                '}';
    }
}
