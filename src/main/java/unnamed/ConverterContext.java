/*
 * Shared hub for one code generator and its helpers: initHandlers stores the engine and builds
 * each handler with this context, so they reach the engine and one another through it. The handler
 * fields stay null until initHandlers runs.
 */
package unnamed;

public class ConverterContext {
  public CodeGenerator engine;
  public Setting tokenValue;
  public Setting current;
  public ScriptStatementHandler scriptStatementHandler;
  public VbRuntime vbRuntime;
  public VbFunctionCall vbFunctionCall;
  public OperatorEmitter operatorEmitter;
  public ScriptCallTranslator scriptCallTranslator;
  public StatementWriter statementWriter;

  public void initHandlers(CodeGenerator engine) {
    this.engine = engine;
    scriptStatementHandler = new ScriptStatementHandler(this);
    vbRuntime = new VbRuntime(this);
    vbFunctionCall = new VbFunctionCall(this);
    operatorEmitter = new OperatorEmitter(this);
    scriptCallTranslator = new ScriptCallTranslator(this);
    statementWriter = new StatementWriter(this);
  }
}
