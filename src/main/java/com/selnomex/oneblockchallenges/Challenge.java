/*
 * Immutable value holding a challenge's name, description and reward, all set once by the
 * constructor.
 */
package com.selnomex.oneblockchallenges;

public class Challenge {
    private final String name;
    private final String description;
    private final int reward;

    public Challenge(String name, String description, int reward) {
        this.name = name;
        this.description = description;
        this.reward = reward;
    }

    public String getName() { return name; }

    public String getDescription() { return description; }
}
