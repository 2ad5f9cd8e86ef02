// Stand-in for Lancet's AOP annotations (not served): annotations only, no weaving.
package me.ele.lancet.base;

public enum Scope { SELF, DIRECT, ALL, LEAF }
