// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: the signed-in Mi account.
package com.lanvirel.api;

import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.people.People;

public class PeopleManager {
    private People people;

    public void savePeople(People people) throws MiotException {
        if (people == null) {
            throw new MiotException("people is null");
        }
        this.people = people;
    }

    public void deletePeople() throws MiotException {
        people = null;
    }

    public People getPeople() {
        return people;
    }
}
