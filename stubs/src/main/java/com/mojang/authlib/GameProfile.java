// Stand-in for Mojang's GameProfile.
package com.mojang.authlib;

import java.util.*;

public record GameProfile(UUID id, String name) {
    public UUID getId() { return id; }
    public String getName() { return name; }
}
