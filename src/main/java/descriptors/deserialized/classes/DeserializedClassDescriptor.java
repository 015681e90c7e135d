package descriptors.deserialized.classes;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/**
 * 反序列化类描述符
 */
public interface DeserializedClassDescriptor extends ClassDescriptor {
}
