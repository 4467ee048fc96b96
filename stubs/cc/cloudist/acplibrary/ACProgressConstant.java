package cc.cloudist.acplibrary;

/**
 * STAND-IN for the ACProgressLite library's constants: the spin direction.
 */
public class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 0;
}
