// Stand-in for Lancet's AOP annotations (not served): annotations only, no weaving.
package me.ele.lancet.base.annotations;

import me.ele.lancet.base.Scope;

public @interface TargetClass {
    String value();

    Scope scope() default Scope.SELF;
}
