/*
 * Plain data holder for a named group and its list of named items.
 */
package com.zenralin.soundboard.twilightbdp1.GroupEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity {
    /**
     * Non-static inner class, so creating an item needs an existing GroupEntity instance, e.g.
     * group.new GroupItemEntity().
     */
    public class GroupItemEntity
    {
        public String Name;
    }

    public String Name;
    public List<GroupItemEntity> GroupItemCollection = new ArrayList<>();
}
