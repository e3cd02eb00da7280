/*
 * Function types for clauses: given reads a GivenExpression, the rest take its value.
 */
package io.insource.framework.rule

typealias GivenClause<E> = Function1<GivenExpression, E>
typealias WhenClause<E> = Function1<E, Boolean>
typealias ThenClause<E, T> = Function1<E, T>
typealias OtherwiseClause<E, T> = Function1<E, T>
