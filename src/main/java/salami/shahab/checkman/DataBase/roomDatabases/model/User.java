/*
 * Carries a user's id, name, mobile, email and avatar URL, read through getters by the user insert
 * and delete binders; there are no setters here.
 */
package salami.shahab.checkman.DataBase.roomDatabases.model;

public class User {

    private int userId;

    private String name;
    private String mobile;
    private String email;
    public static int schemaVersion = 12;

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public int getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;

    }


}
