/*
 * Holds a target and an argument so that candidates can be tested through one Predicate. Kinds 0
 * to 3 pass a string, with the argument, to the c method of the matching Commons IO name filter.
 * Kind 4 checks whether a Method fits a name and a list of argument classes, and any other kind
 * asks a jsoup Evaluator whether an element matches under the root element held in argument.
 */
package app.files.filter;

import java.lang.reflect.Method;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.NameFileFilter;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.lang3.ClassUtils;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class MatchPredicate implements Predicate {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * obj becomes target and obj2 argument; which casts succeed later depends on kind.
     */
    public MatchPredicate(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        Object obj2 = this.argument;
        Object obj3 = this.target;
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                return NameFileFilter.c((NameFileFilter) obj3, (String) obj2, str);
            }
            case 1: {
                String str2 = (String) obj;
                return PrefixFileFilter.c((PrefixFileFilter) obj3, (String) obj2, str2);
            }
            case 2: {
                String str3 = (String) obj;
                return SuffixFileFilter.c((SuffixFileFilter) obj3, (String) obj2, str3);
            }
            case 3: {
                String str4 = (String) obj;
                return WildcardFileFilter.c((WildcardFileFilter) obj3, (String) obj2, str4);
            }
            case 4: {
                Method method = (Method) obj;
                // The name must match exactly, case included, before any parameter types are
                // checked.
                if (method.getName().equals((String) obj2)) {
                    Class[] parameterTypes = method.getParameterTypes();
                    boolean varArgs = method.isVarArgs();
                    Class[] classes = (Class[]) obj3;
                    // Fast path: the classes fit the declared parameters one for one, with
                    // autoboxing allowed by the true flag; the lengths must be equal, so this also
                    // accepts an explicit array passed in the varargs slot.
                    if (ClassUtils.isAssignable(classes, parameterTypes, true)) {
                        return true;
                    }
                    if (varArgs) {
                        // Fixed parameters first, then the rest against the varargs component type.
                        int i = 0;
                        // Example: for parameters (String, int...) and classes {String, Integer,
                        // Integer}, this loop checks String against String and stops at i = 1,
                        // then the next loop checks both Integers against int, which autoboxing
                        // accepts.
                        for (; i < parameterTypes.length - 1 && i < classes.length; i++) {
                            if (!ClassUtils.isAssignable(classes[i], parameterTypes[i], true)) {
                                return false;
                            }
                        }
                        // Too few arguments for the fixed parameters.
                        if (i < parameterTypes.length - 1) {
                            return false;
                        }
                        // With no extra arguments the next loop does not run, so classes {String}
                        // also match (String, int...).
                        Class componentType = parameterTypes[parameterTypes.length - 1].getComponentType();
                        for (; i < classes.length; i++) {
                            if (!ClassUtils.isAssignable(classes[i], componentType, true)) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
            default: {
                Element element = (Element) obj;
                // The root element held in argument is passed first to matches and the tested
                // element second.
                return ((Evaluator) obj3).matches((Element) obj2, element);
            }
        }
    }

    /**
     * Method-matching form: it always selects kind 4, with the name as argument and the wanted
     * argument classes as target.
     */
    public MatchPredicate(String methodName, Class[] parameterTypes) {
        this.kind = 4;
        this.argument = methodName;
        this.target = parameterTypes;
    }
}
