/*
 * Finds every method of a host's class and its supertypes that carries VMProperty or VMCall, and
 * registers a handler for each one on the view model. The list of found methods is cached per
 * class. A prop handler invokes its method with the new value, plus the old one when the method
 * takes two parameters, each converted to the declared parameter type. A call handler invokes its
 * method with the call's params and turns the return value back into a Variant for call.returns.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm.annotation

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Binds the [VMProperty] and [VMCall] methods of a host (a view, an activity ...) to its view
 * model.
 */
object MVVMViewAnnotationProcessor {

    /**
     * One annotated method to bind. name is the prop or call id taken from the annotation, and
     * isCall records which of the two annotations it came from.
     */
    private class Binding(val method: Method, val name: Int, val isCall: Boolean)

    /**
     * Methods of a class and its superclasses, looked up once per class; one method per prop or
     * call and parameter list, the most derived one.
     */
    private val bindings = ConcurrentHashMap<Class<*>, List<Binding>>()

    /**
     * Each handler captures host and rebuilds the method's arguments on every event. Calls and
     * props go through different registration methods of the view model.
     */
    fun process(host: Any, viewModel: StatefulViewModel) {
        bindingsOf(host.javaClass).forEach { binding ->
            if (binding.isCall) {
                viewModel.bindViewModelCall(binding.name, object : StatefulViewModel.ViewModelCallHandler {
                    override fun handleViewModelCall(params: Variant, call: StatefulViewModel.ViewModelCall) {
                        // The call's params go to the first parameter. Because invoke gets null as
                        // the old value, a second parameter receives an empty variant.
                        val result = invoke(host, binding.method, params, null)
                        // A method that returns Unit or null answers with an empty variant. An
                        // unsupported return type throws inside resultOf, before returns is
                        // reached.
                        call.returns(resultOf(result))
                    }
                })
            } else {
                viewModel.bindProp(binding.name, object : StatefulViewModel.PropChangedHandler {
                    override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
                        invoke(host, binding.method, newValue, oldValue)
                    }
                })
            }
        }
    }

    /**
     * The list is computed the first time a class is seen. When two threads race on the same
     * class, the builder may run twice, but the map keeps a single list.
     */
    private fun bindingsOf(clazz: Class<*>): List<Binding> = bindings.getOrPut(clazz) {
        val seen = HashSet<String>()
        val result = ArrayList<Binding>()
        for (current in hierarchyOf(clazz)) {
            for (method in current.declaredMethods) {
                val property = method.getAnnotation(VMProperty::class.java)
                val call = method.getAnnotation(VMCall::class.java)
                if (property == null && call == null) continue
                // The key joins the name, whether the method is a call, and the parameter types.
                // For example, prop 12 taking an int gives "12:false:int". hierarchyOf lists
                // subclasses first, so an overriding method is kept and its superclass copy is
                // skipped. A method carrying both annotations is bound as a prop.
                if (!seen.add("${property?.name ?: call!!.name}:${property == null}:" + method.parameterTypes.joinToString())) continue
                // Allows private and package-private annotated methods to be invoked.
                method.isAccessible = true
                result.add(Binding(method, property?.name ?: call!!.name, property == null))
            }
        }
        result
    }

    /**
     * The class and its superclasses, then the interfaces they implement, whose default methods
     * take props too.
     */
    private fun hierarchyOf(clazz: Class<*>): List<Class<*>> {
        // Walks up the superclasses and stops before Object. For an interface, superclass is null,
        // so the sequence ends right after it.
        val classes = generateSequence(clazz) { it.superclass }.takeWhile { it != Any::class.java }.toList()
        val interfaces = LinkedHashSet<Class<*>>()
        fun addInterfaces(type: Class<*>) {
            for (itf in type.interfaces) {
                // add returns false for an interface already seen. This visits shared
                // superinterfaces once and ends the recursion.
                if (interfaces.add(itf)) addInterfaces(itf)
            }
        }
        classes.forEach { addInterfaces(it) }
        // Classes come first, most derived first, so their methods take precedence over interface
        // defaults in bindingsOf.
        return classes + interfaces
    }

    private fun invoke(host: Any, method: Method, newValue: Variant, oldValue: Variant?): Any? {
        val types = method.parameterTypes
        // Any third or later parameter is passed null. A method with no parameters is invoked
        // without the value.
        val args = arrayOfNulls<Any>(types.size)
        if (types.isNotEmpty()) args[0] = convert(newValue, types[0])
        if (types.size > 1) args[1] = convert(oldValue ?: Variant.empty(), types[1])
        return try {
            method.invoke(host, *args)
        } catch (e: InvocationTargetException) {
            // Rethrows what the annotated method itself threw, not the reflection wrapper around
            // it.
            throw e.targetException
        }
    }

    /**
     * The prop value in the form the method's parameter asks for.
     */
    private fun convert(value: Variant, type: Class<*>): Any? = when (type) {
        // The branch is chosen by the declared parameter class. Long is read through asInteger,
        // and Float by narrowing asDouble. Any other type, Variant itself included, receives the
        // variant unchanged.
        Variant.Map::class.java -> value.asMap()
        Variant.List::class.java -> value.asList()
        Variant.Primitive::class.java -> value.asPrimitive()
        java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> value.asBoolean()
        Integer.TYPE, Integer::class.java -> value.asInt()
        java.lang.Long.TYPE, java.lang.Long::class.java -> value.asInteger()
        java.lang.Double.TYPE, java.lang.Double::class.java -> value.asDouble()
        java.lang.Float.TYPE, java.lang.Float::class.java -> value.asDouble().toFloat()
        String::class.java -> value.asString()
        else -> value
    }

    private fun resultOf(result: Any?): Variant = when (result) {
        // Wrapper types yield their inner variant, and Boolean, Int, Long, Double and String are
        // wrapped. Any other type, Float included, throws.
        null, is Unit -> Variant.empty()
        is Variant -> result
        is Variant.VariantSubclass -> result.variant
        is Boolean -> Variant.ofBoolean(result).variant
        is Int -> Variant.ofInt(result).variant
        is Long -> Variant.ofInteger(result).variant
        is Double -> Variant.ofDouble(result).variant
        is String -> Variant.ofString(result).variant
        else -> throw IllegalArgumentException("unsupported result ${result.javaClass} of a view model call")
    }
}
