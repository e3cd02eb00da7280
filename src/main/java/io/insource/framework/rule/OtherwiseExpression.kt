package io.insource.framework.rule

/**
 * [OtherwiseExpression] defines an else clause that should apply if the when clause is false.
 */
class OtherwiseExpression<E, T>(
        val givenClause: GivenClause<E>,
        val whenClause: WhenClause<E>,
        val thenClause: ThenClause<E, T>
) {
    /**
     * Last step of the chain: adding the else clause completes a RuleDefinition, and otherwise is
     * an alias.
     */
    fun otherwiseReturn(elseClause: OtherwiseClause<E, T>): RuleDefinition<E, T> {
        return RuleDefinition(givenClause, whenClause, thenClause, elseClause)
    }

    fun otherwise(elseClause: OtherwiseClause<E, T>) = otherwiseReturn(elseClause)
}
