// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: makes the People of an OAuth sign-in.
package com.lanvirel.common.people;

public class PeopleFactory {
    public static People createOauthPeople(String accessToken, String userId, long expiresIn,
                                           String macKey, String macAlgorithm) {
        People people = new People(userId);
        people.setAccessToken(accessToken);
        people.setExpiresIn(expiresIn);
        people.setMacKey(macKey);
        people.setMacAlgorithm(macAlgorithm);
        return people;
    }
}
