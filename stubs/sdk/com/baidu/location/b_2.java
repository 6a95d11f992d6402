// Stand-in for the Baidu location SDK's location listener (obfuscated name b_2 as the app calls it): a(BDLocation) receives a fix.
package com.baidu.location;

public interface b_2 {
    void a(BDLocation location);
}
