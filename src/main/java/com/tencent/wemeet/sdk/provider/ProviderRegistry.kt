package com.tencent.wemeet.sdk.provider

/**
 * The providers a host holds, one factory a type. Views reach their host's registry through the
 * keys below, each naming a type; the owner handed to them must be a [ProviderCallback].
 */
class ProviderRegistry {

    private val factories = HashMap<Class<*>, ProviderFactory>()

    fun register(type: Class<*>, factory: ProviderFactory) {
        factories[type] = factory
    }

    /** The object made for [type]; throws when nothing is registered for it. */
    fun <T> get(type: Class<T>): T {
        val factory = factories[type] ?: throw IllegalStateException("no provider registered for ${type.name}")
        return type.cast(factory.provide())!!
    }

    /**
     * A type looked up in, or (with a factory) registered into, the registry of an owner.
     * The subclasses are the names callers use for it.
     */
    open class Key<T>(val type: Class<T>, private val factory: ProviderFactory? = null) {

        fun get(owner: Any?): T = registryOf(owner).get(type)
        fun from(owner: Any?): T = get(owner)
        fun find(owner: Any?): T = get(owner)
        fun resolve(owner: Any?): T = get(owner)
        fun bind(owner: Any?): T = get(owner)
        fun getProvider(owner: Any?): T = get(owner)

        fun register(owner: Any?) {
            registryOf(owner).register(type, factory!!)
        }

        fun registerTo(owner: Any?) = register(owner)
        fun bindTo(owner: Any?) = register(owner)
        fun callback(owner: Any?) = register(owner)

        private fun registryOf(owner: Any?): ProviderRegistry = (owner as ProviderCallback).providerRegistry
    }

    class Registration<T>(type: Class<T>, factory: ProviderFactory) : Key<T>(type, factory)
    class Builder<T> @JvmOverloads constructor(type: Class<T>, factory: ProviderFactory? = null) : Key<T>(type, factory)
    class Lookup<T>(type: Class<T>) : Key<T>(type)
    class Request<T>(type: Class<T>) : Key<T>(type)
    class Binder<T>(type: Class<T>) : Key<T>(type)
    class Accessor<T>(type: Class<T>) : Key<T>(type)
    class Getter<T>(type: Class<T>) : Key<T>(type)
    class Resolver<T>(type: Class<T>) : Key<T>(type)
    class Finder<T>(type: Class<T>) : Key<T>(type)
    class ProviderContainer<T>(type: Class<T>) : Key<T>(type)
}
