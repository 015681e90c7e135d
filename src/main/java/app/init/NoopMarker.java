package app.init;

/**
 * 空实现，作为标记类
 */
public class NoopMarker implements ModuleLoader.ModuleMarker {
    // no-op
}
