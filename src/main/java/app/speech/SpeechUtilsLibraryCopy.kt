/*
 * Independent top-level helpers with no shared state. awaitStarted suspends until a state check
 * passes. checkCycles builds a provider graph from components and rejects duplicates and cycles.
 * last walks a sequence to its end. Two functions turn reflection Types into a raw class or a
 * kotlinx.serialization KSerializer. The last two map Firebase auth records into r5 objects.
 * serializerOf recurses through array components and type arguments and falls back to
 * findSerializer for plain classes. toAuthInfoList maps each record through toAuthInfo.
 */
package app.speech

import android.speech.tts.TextToSpeech
import android.text.TextUtils
import androidx.lifecycle.p_2
import androidx.lifecycle.q_2
import C8.U_2
import C8.d0_2
import C8.k0_2
import C8.l0_2
import C8.s0_2
import com.google.android.gms.common.internal.H_2
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.google.firebase.components.DependencyCycleException
import j8.j_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import r2.s_2
import t5.f_2
import t5.g_2
import t5.n_2
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Returns at once when b().a(p_2.STARTED) already holds. Otherwise it suspends with an object
 * built from the continuation and passes that object to a(...).
 */
suspend fun q_2.awaitStarted() {
    if (b().a(p_2.STARTED)) return
    // helper is set before a(obs) runs, so the finally can pass the same object to c(...) whether
    // the wait resumes, is cancelled or throws.
    var helper: androidx.lifecycle.u_2? = null
    try {
        suspendCancellableCoroutine<Unit> {
            val obs = O3.h_2(it, 1)
            helper = obs
            a(obs)
        }
    } finally {
        helper?.let { c(it) }
    }
}

/**
 * Fills componentMap from each component's services, links every node to the providers it uses,
 * then repeatedly removes nodes that nothing uses. Any node left over means a
 * DependencyCycleException.
 */
@Suppress("UNCHECKED_CAST")
fun checkCycles(components: ArrayList<t5.b_2>) {
    val size = components.size
    val componentMap = HashMap<g_2, HashSet<f_2>>(size)
    for (component in components) {
        val componentNode = f_2(component)
        for (service in component.b as Set<n_2>) {
            val isEagerSingleton = component.e == 0
            // The key pairs the service with true when component.e is not 0. A second provider is
            // rejected only under keys built with false, so several components may share a key
            // built with true.
            val serviceKey = g_2(service, isEagerSingleton.not())
            if (!componentMap.containsKey(serviceKey)) componentMap[serviceKey] = HashSet()
            val dependencies = componentMap[serviceKey]!!
            if (dependencies.isNotEmpty() && isEagerSingleton) {
                throw IllegalArgumentException("Multiple components provide $service.")
            }
            dependencies.add(componentNode)
        }
    }

    // Adjacency lists
    for (nodes in componentMap.values) for (node in nodes) for (dep in node.a.c as Set<t5.h_2>) {
        // Only dependencies with c == 0 become edges. The key flag is true when dep.b == 2, so
        // such a dependency links only to providers keyed with true. A key that no component
        // provides adds no edge.
        if (dep.c == 0) {
            val isLazy = dep.b == 2
            val promiseDepKey =
                g_2(dep.a, isLazy)
            val dependencies = componentMap[promiseDepKey] ?: continue
            for (promiseNode in dependencies) {
                // node.b collects the providers node uses, and promiseNode.c the nodes that use
                // promiseNode. The removal loop reads both lists.
                node.b.add(promiseNode)
                promiseNode.c.add(node)
            }
        }
    }

    val nodes = HashSet<f_2>()
    for (values in componentMap.values) nodes.addAll(values)

    var cycles = 0

    // Nodes without dependencies
    val zeroDeps = HashSet<f_2>()
    // The starting set holds nodes that no other node uses (c empty).
    for (node in nodes) if (node.c.isEmpty()) zeroDeps.add(node)

    // Remove nodes without dependencies and update the nodes that depend on them
    while (zeroDeps.isNotEmpty()) {
        // Removing a node drops it from the c list of each provider it uses. A provider whose c
        // list becomes empty joins the set. Example: A uses B and B uses C; the set starts as {A},
        // then holds B, then C, and the count ends at 3.
        val node = zeroDeps.iterator().next()

        zeroDeps.remove(node)
        cycles++

        // Nodes whose dependencies are now all removed become candidates
        for (promiseNode in node.b as Set<f_2>) {
            promiseNode.c.remove(node)
            if (promiseNode.c.isEmpty()) zeroDeps.add(promiseNode)
        }
    }

    // If not every node was removed, there is a cycle
    if (cycles != components.size) {
        val cyclicDeps = ArrayList<t5.b_2>()
        // Nodes that still have both dependencies and dependents
        for (node in nodes)
            // Only nodes that still have both users and providers are listed. A provider used only
            // by cycle members, and using nothing itself, is left out of the message.
            if (node.c.isNotEmpty() && node.b.isNotEmpty())
                cyclicDeps.add(node.a)
        throw DependencyCycleException("Dependency cycle detected: ${Arrays.toString(cyclicDeps.toTypedArray())}")
    }
}

/**
 * Visits every element of j_2.Y(s_2(1), graph) and returns the final one cast to r2.u_2. An empty
 * sequence throws NoSuchElementException.
 */
fun last(graph: r2.w_2): r2.u_2 =
    j_2.Y(s_2(1), graph).iterator().run {
        if (!hasNext()) throw NoSuchElementException("Sequence is empty.")
        var last = next()
        while (hasNext()) last = next()
        last as r2.u_2
    }

/**
 * Returns the raw class for the given type.
 */
fun toRawClass(type: Type): Class<*> {
    // Strips type parameters recursively. List<String> gives List, and ? extends Number gives
    // Number through its first upper bound. List<String>[] gives List rather than an array class.
    // A type variable or any other Type kind throws IllegalArgumentException.
    return when (type) {
        is Class<*> -> type
        is ParameterizedType -> toRawClass(type.rawType)
        is WildcardType -> toRawClass(type.upperBounds.first())
        is GenericArrayType -> toRawClass(type.genericComponentType)
        else -> throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, " +
                "ParametrizedType or WildcardType, but actual argument $type has type ${type::class}")
    }
}

fun M7.c_2.findSerializer(
    klass: Class<*>,
    serializerTypeArgs: List<KSerializer<*>>
): KSerializer<out Any?>? {

    // d0_2.d is tried first with the type-argument serializers. Then comes the k0_2.a lookup keyed
    // by the Kotlin class, and for interfaces y8.b_2 last. A non-interface class found nowhere
    // gives null.
    d0_2.d(klass, *serializerTypeArgs.toTypedArray())?.let { return it }
    return k0_2.a[klass.kotlin] as KSerializer<*>? ?: klass.takeIf { klass.isInterface }?.let { y8.b_2(it.kotlin) }
}

@Suppress("UNCHECKED_CAST")
fun M7.c_2.serializerOf(type: Type, isGenericArray: Boolean): KSerializer<out Any?>? = when (type) {
            is GenericArrayType -> {
                // A wildcard component is replaced by its first upper bound, so an array of ?
                // extends List<String> uses List<String>.
                val elementType: Type = type.genericComponentType.let { componentType ->
                    if (componentType is WildcardType) {
                        componentType.upperBounds.first()
                    } else {
                        componentType
                    }
                }
                // With isGenericArray set, the element serializer comes from o4.w_2.i. Otherwise
                // the call recurses, and a null result makes the whole call return null.
                val componentSerializer: KSerializer<out Any?> =
                    if (isGenericArray) {
                        o4.w_2.i(this, elementType)
                    } else {
                        serializerOf(elementType, isGenericArray = false) ?: return null
                    }
                // For a parameterized element, the class passed to l0_2 is its raw class. An
                // element that is neither parameterized nor a KClass reaches error().
                val kClass =
                    when (elementType) {
                        is ParameterizedType -> (elementType.rawType as Class<*>).kotlin
                        is KClass<*> -> elementType
                        else -> error("unsupported type in GenericArray: ${elementType::class}")
                    }
                l0_2(kClass as KClass<Any>, componentSerializer as KSerializer<Any?>)
            }
            is Class<*> -> {
                when {
                    // Only arrays of reference types are built here. Primitive arrays such as
                    // int[] and all non-array classes go to findSerializer with no type arguments.
                    type.isArray && !type.componentType.isPrimitive -> {
                        val elementType = type.componentType
                        val elementSerializer: KSerializer<out Any?> =
                            if (isGenericArray) {
                                o4.w_2.i(this, elementType)
                            } else {
                                serializerOf(elementType, isGenericArray = false) ?: return null
                            }
                        val kClass = elementType as Class<out Any>
                        l0_2(kClass.kotlin as KClass<Any>, elementSerializer as KSerializer<Any?>)
                    }
                    else -> {
                        findSerializer(type, emptyList())
                    }
                }
            }
            is ParameterizedType -> {
                val rawType = type.rawType as Class<*>
                // Every type argument is resolved before the raw type is examined. Without
                // isGenericArray, a single unresolvable argument makes the call return null.
                val serializers = type.actualTypeArguments.map { typeArgument ->
                    if (isGenericArray) {
                        o4.w_2.i(this, typeArgument)
                    } else {
                        serializerOf(typeArgument, isGenericArray = false) ?: return null
                    }
                }

                when {
                    // Set is tested before List and Collection because a Set is also a Collection;
                    // flags 2 and 0 pick the C8.c_2 variant. Map.Entry and Pair both use U_2, with
                    // 0 and 1 telling them apart. Map and Entry read two arguments and Triple
                    // reads three. Any other raw type goes to findSerializer with the resolved
                    // arguments: Box<Int> passes the Int serializer.
                    Set::class.java.isAssignableFrom(rawType) -> C8.c_2(serializers[0], 2)
                    List::class.java.isAssignableFrom(rawType) || Collection::class.java.isAssignableFrom(rawType) -> C8.c_2(serializers[0], 0)
                    Map::class.java.isAssignableFrom(rawType) -> m6.r_2.b(serializers[0], serializers[1])
                    Map.Entry::class.java.isAssignableFrom(rawType) -> U_2(serializers[0], serializers[1], 0)
                    Pair::class.java.isAssignableFrom(rawType) -> U_2(serializers[0], serializers[1], 1)
                    Triple::class.java.isAssignableFrom(rawType) -> s0_2(serializers[0], serializers[1], serializers[2])

                    else -> findSerializer(rawType, serializers.map { it as KSerializer<Any?> })
                }
            }
            is WildcardType -> serializerOf(type.upperBounds.first(), isGenericArray = true)
            else -> throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type ${type::class}")
        }

/**
 * Null or empty input gives a new empty list. Records that toAuthInfo maps to null are skipped, so
 * the result can be shorter than the input.
 */
fun toAuthInfoList(authInfos: List<zzags>?): ArrayList<r5.m_2> {
    val arrayList = ArrayList<r5.m_2>()
    if (authInfos == null || authInfos.isEmpty()) return arrayList
    for (info in authInfos) {
        toAuthInfo(info)?.let { arrayList.add(it) }
    }
    return arrayList
}

fun toAuthInfo(multiFactorInfo: zzags?): r5.m_2? {
    if (multiFactorInfo == null) return null
    // A non-empty zze() value picks the r5.r_2 branch after it is passed to H_2.e. Otherwise a
    // non-null zzb() picks r5.u_2 after H_2.j. With neither, the result is null. r5.r_2 takes
    // zza() first, while r5.u_2 takes it third.
    return multiFactorInfo.zze()
        ?.takeUnless(TextUtils::isEmpty)
        ?.let { phoneNumber ->
            val displayName = multiFactorInfo.zzd()
            val factorId = multiFactorInfo.zzc()
            val uid = multiFactorInfo.zza()
            H_2.e(phoneNumber)
            r5.r_2(uid, displayName, factorId, phoneNumber)

        } ?: multiFactorInfo.zzb()?.let {
            multiFactorInfo.run {
                H_2.j(it, "totpInfo cannot be null.")
                r5.u_2(zzd(), zzc(), zza(), it)
            }
        }
}
