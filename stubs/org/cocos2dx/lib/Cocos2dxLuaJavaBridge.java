/*
 * Stand-in for the Cocos2d-x Lua VM's entry point. A call to a Lua global function is logged and
 * kept, as "name(value)", in CALLS, where a run or a test reads what reached Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + "(" + value + ")");
        CALLS.add(luaFunctionName + "(" + value + ")");
        return 0;
    }
}
