package descriptors.deserialized.callable;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberDescriptor;

/**
 * 反序列化可调用描述符
 */
public interface DeserializedCallableDescriptor extends CallableMemberDescriptor, DeserializedMemberDescriptor {
}
