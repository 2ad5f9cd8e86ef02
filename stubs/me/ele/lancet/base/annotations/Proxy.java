// Stand-in for Lancet's AOP annotations (not served): annotations only, no weaving.
package me.ele.lancet.base.annotations;

public @interface Proxy {
    String value();
}
